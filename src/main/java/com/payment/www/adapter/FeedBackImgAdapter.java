/*
 * Shows the picked images for a feedback form plus a trailing "add" tile while fewer than
 * selectMax images are held. getItemCount adds one slot when under the limit, and getItemViewType
 * marks the slot at position list.size() as that tile. The add tile calls onAddPicClick, an image
 * calls onShowPicClick, and the delete icon removes its image and notifies the adapter. The list
 * is shared by reference through setList and getData, so changes by the caller and by the adapter
 * show up on both sides.
 */
package com.payment.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.util.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.payment.www.R;

import java.util.ArrayList;
import java.util.List;

public class FeedBackImgAdapter extends RecyclerView.Adapter<FeedBackImgAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    /**
     * View type of the add tile, which sits right after the last image.
     */
    public static final int TYPE_CAMERA = 1;
    /**
     * View type of a row holding a picked image.
     */
    public static final int TYPE_PICTURE = 2;

    /**
     * Starts empty. setList replaces it with the caller's list object as is.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * With the default of 9, the add tile disappears once nine images are held.
     */
    private int selectMax = 9;
    private final LayoutInflater mInflater;
    /**
     * Must be non-null, because taps on the add tile and on the images call it directly.
     */
    private final onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onShowPicClick(int position);
    }


    public FeedBackImgAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        super();
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    /**
     * NO_POSITION and out-of-range positions are ignored. The range change rebinds the rows after
     * the removed one so their positions stay current.
     */
    public void delete(int position) {
        try {
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置选择的最大数
     *
     * @param selectMax
     */
    public void setSelectMax(int selectMax) {
        // Does not notify. The new limit changes the item count on the next layout pass.
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Does not notify. The caller must refresh the adapter after swapping lists.
        this.list = list;
    }

    public List<LocalMedia> getData() {
        // A null list gives a new empty list, which is not linked to the adapter.
        return list == null ? new ArrayList<>() : list;
    }


    /**
     * Unlike delete, this removes without notifying, so the caller must refresh the view.
     */
    public void remove(int position) {
        if (list != null && position < list.size()) {
            list.remove(position);

        }
    }

    @Override
    public int getItemCount() {
        // For example, selectMax 9 with 3 images gives 4 items, the last being the add tile. With
        // 9 images it gives 9 items and no tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_feed_back_image_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        // Both branches give list.size(), so the add tile is exactly the position one past the
        // last image.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            // The add tile shows the plus image. The delete icon is made INVISIBLE, so it keeps
            // its space.
            viewHolder.mImg.setImageResource(R.mipmap.jia);
            viewHolder.mImg.setOnClickListener(view -> mOnAddPicClickListener.onAddPicClick());
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            // Loads the picked file from its real path on the device.
            GlideUtils.loadImage(mInflater.getContext(), list.get(position).getRealPath(), viewHolder.mImg);
            viewHolder.mIvDel.setVisibility(View.VISIBLE);
            viewHolder.mIvDel.setOnClickListener(v -> {
                // The position is read at click time, because earlier deletions may have shifted
                // this row since it was bound.
                int index = viewHolder.getAbsoluteAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                if (list.size() > index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, list.size());
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, index);
                    }
                }

            });
            //点击预览
            viewHolder.mImg.setOnClickListener(view -> mOnAddPicClickListener.onShowPicClick(position));

            //点击事件
            if (mItemClickListener != null) {
                // Reports the holder's current position on click. It is attached only if a
                // listener was set before this bind.
                viewHolder.itemView.setOnClickListener(view -> {
                    int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(view, adapterPosition);
                });
            }
        }

    }

    /**
     * Holds the image, delete icon and duration views looked up in the feedback image item layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDuration;
        RoundedImageView mImg;
        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.riv_img);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);

        }
    }

    /**
     * Notified after an image is deleted and when a picture row is tapped.
     */
    private OnItemClickListener mItemClickListener;
    private AdapterView.OnItemLongClickListener mItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setItemLongClickListener(AdapterView.OnItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }

}
