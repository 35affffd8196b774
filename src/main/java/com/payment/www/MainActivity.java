/*
 * Runs the app's main screen: five fragments in a ViewPager, driven by a five-tab bottom bar, with
 * each side mirroring the other's selection. On creation it asks the server for version info and
 * may show an update dialog. It then builds the pages, starts and binds the WebSocket service, and
 * subscribes to three RxManager events: sign-out, jump to page 1, and voice messages whose URL is
 * played through one shared MediaPlayer. When playback completes, a JSON with the user id and
 * source is sent back through the bound service. Each resume fetches popup data, and back must be
 * pressed twice within two seconds to finish.
 */
package com.payment.www;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.im.JWebSocketClient;
import com.payment.www.im.JWebSocketClientService;
import com.payment.www.util.AppUtil;
import com.payment.www.view.BaseDialog;
import com.payment.www.view.DownLoadingDialog;
import com.payment.www.view.NoScrollViewPager;
import com.payment.www.view.QSSConfirmAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * Page order here is the tab order: index i must match the i-th item added in
     * setBottomNavigationBar, because both sides select by raw position.
     */
    ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private BottomNavigationBar mBottomNavigationBar;
    private NoScrollViewPager viewPager;
    private FragmentPagerAdapter mAdapter;


    private CommunityFragment communityFragment;
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private AchievementFragment achievementFragment;
    private ProfitFragment profitFragment;
    /**
     * One player is reused for every voice message; it is created with the activity and released
     * in onDestroy.
     */
    MediaPlayer mMediaPlayer = new MediaPlayer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Version info is requested first; any update dialog is shown later, from the network
        // callback.
        getAppData();


        // intoFragnemt must fill mFragments before setViewPage attaches the adapter that reads it,
        // and the page listener set there calls mBottomNavigationBar, which is assigned in the
        // next call.
        intoFragnemt();
        setViewPage();
        setBottomNavigationBar();
        // Starting the service keeps it running apart from the binding; binding is what sets
        // jWebSClientService, in onServiceConnected.
        startJWebSClientService();

        //监听登出
        mRxManager.on("login_sign_out", new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                AppUtil.exitLogin(mContext);
            }
        });
        //监听跳转到第二页
        mRxManager.on("jumFun", new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Index 1 is the second page, the communityFragment added second in intoFragnemt;
                // the page listener then moves the tab too.
                viewPager.setCurrentItem(1);
            }
        });
        //收到消息后播放其中的语音地址
        mRxManager.on("voice_message", new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The payload is parsed as JSON; only code 1 leads to playback, and the msg string
                // is used directly as the media data source.
                JsonData msgJson = JsonData.create(o.toString());
                if (msgJson.optInt("code") == 1) {
                    String message = msgJson.optString("msg");

                    // reset puts the player back to idle so setDataSource is allowed even while a
                    // previous clip is playing or done; prepareAsync returns at once, and start
                    // happens in the buffering listener below.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(message);
                    mMediaPlayer.prepareAsync();
                }
            }
        });

        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.e("TAG", "completed!--" + percent);

                // Playback waits until the stream is fully buffered: start is called only when the
                // reported percentage is exactly 100.
                if (percent == 100) {

                    mMediaPlayer.start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                // Reset to idle so the next voice_message can set a new source, then report
                // completion over the socket with the logged-in user's id and source android;
                // jWebSClientService is the static field set when the bind completes.
                mMediaPlayer.reset();
                Log.e("TAG", "completed!");
                JsonData sendMsg = JsonData.newMap();
                sendMsg.put("user_id", AppUtil.getUserInfo().getId());
                sendMsg.put("source", "android");
                jWebSClientService.sendMsg(sendMsg.toString());


            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the shared player when the activity goes away; a released player
        // cannot be used again.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        // Turns off the BaseActivity title bar for this screen.
        setTitleBarEnable(false);
    }

    private void setBottomNavigationBar() {
        mBottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomNavigationBar.setBackgroundStyle(
                BottomNavigationBar.BACKGROUND_STYLE_STATIC);

        mBottomNavigationBar.setBarBackgroundColor(R.color.white);
        // Five tabs are added in the same order as mFragments, each with active and inactive icon
        // and color; setFirstSelectedPosition(0) matches the pager's starting page 0.
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.bar_home, "首页").setActiveColorResource(R.color.main_color)
                .setInactiveIconResource(R.mipmap.bar_home_n).setInActiveColorResource(R.color.color_9B9B9B))
                .addItem(new BottomNavigationItem(R.mipmap.bar_shequ, "社区").setActiveColorResource(R.color.main_color)
                        .setInactiveIconResource(R.mipmap.bar_shequ_n).setInActiveColorResource(R.color.color_9B9B9B))
                .addItem(new BottomNavigationItem(R.mipmap.bar_sc, "收益").setActiveColorResource(R.color.main_color)
                        .setInactiveIconResource(R.mipmap.bar_sc_n).setInActiveColorResource(R.color.color_9B9B9B))
                .addItem(new BottomNavigationItem(R.mipmap.bar_mh, "业绩").setActiveColorResource(R.color.main_color)
                        .setInactiveIconResource(R.mipmap.bar_mh_n).setInActiveColorResource(R.color.color_9B9B9B))
                .addItem(new BottomNavigationItem(R.mipmap.bar_wd, "我的").setActiveColorResource(R.color.main_color)
                        .setInactiveIconResource(R.mipmap.bar_wd_n).setInActiveColorResource(R.color.color_9B9B9B))
                .setFirstSelectedPosition(0)
                .initialise();
        // A tab tap moves the pager to the same index; reselecting or leaving a tab does nothing.
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    /**
     * Each page is created once and kept in a field; the add order fixes the page index: home 0,
     * community 1, profit 2, achievement 3, my 4.
     */
    public void intoFragnemt() {
        homeFragment = new HomeFragment();
        mFragments.add(homeFragment);

        communityFragment = new CommunityFragment();
        mFragments.add(communityFragment);

        profitFragment = new ProfitFragment();
        mFragments.add(profitFragment);

        achievementFragment = new AchievementFragment();
        mFragments.add(achievementFragment);

        myFragment = new MyFragment();
        mFragments.add(myFragment);
    }

    private void setViewPage() {
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        // Serves the prebuilt fragments by position, so getItem never creates new ones; getCount
        // is the list size, 5.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        // With 5 pages, a limit of 4 keeps every other page within range of the current one, so no
        // page's view is torn down when switching.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the page changes from code, such as the jumFun
                // event.
                mBottomNavigationBar.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Static, set only in onServiceConnected; it stays null until the bind completes, and the
     * playback completion listener reads it.
     */
    public static JWebSocketClientService jWebSClientService;
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClient client;
    /**
     * Receives the binder once bindService succeeds and takes the service and its client from it;
     * disconnect only logs and leaves both fields as they were.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("MainActivity", "服务与活动成功绑定");
            //服务绑定成功后回调该接口，通过IBinder接口获取到Service实例，调用Service方法
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MainActivity", "服务与活动成功断开");
        }
    };

    /**
     * 开启服务
     */
    private void startJWebSClientService() {
        Intent intent = new Intent(mContext, JWebSocketClientService.class);
        startService(intent);
        bindService();
    }

    /**
     * 绑定服务
     */
    private void bindService() {
        Intent bindIntent = new Intent(mContext, JWebSocketClientService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }


    /**
     * Time of the back press that last showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime;

    // 处理连续两次按返回按钮，退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //两次按返回的间隔不超过2秒才退出应用
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再次点击退出应用");

                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the home dialog can appear each time the screen comes back.
        getData();
    }

    private void getData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData json) {
                JsonData jsonData = json.optJson("data");
                // Only flag true shows the dialog, using the adv object's title and content;
                // errors and failures are ignored.
                if (jsonData.optBoolean("flag")) {
                    BaseDialog.showHomeDialog(MainActivity.this, jsonData.optJson("adv").optString("title"), jsonData.optJson("adv").optString("content"));
                }


            }

            @Override
            public void onBaseError(String str, String str1) {

            }

            @Override
            public void onBaseFail(String str, Exception ex) {

            }
        }.post(mContext, "http://api.test.example/api/v1/index/popup", data);
    }

    private void getAppData() {
        JsonData data = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData json) {
                // is_force 1 makes the update mandatory: cancelling the dialog then closes the
                // activity instead of dismissing it.
                int enforce = json.optJson("data").optInt("is_force");
                final String download_url = json.optJson("data").optString("package");
                final String content = json.optJson("data").optString("content");
                // Nothing is shown when AppUtil.needUpdate reports the server version needs no
                // update.
                if (AppUtil.needUpdate(json.optJson("data").optString("version"))) {
                    final QSSConfirmAlertDialog qssButtonAlertDialog = QSSConfirmAlertDialog.newInstance(content);
                    qssButtonAlertDialog.setAgreeText("立即更新");
                    // Not cancelable, so the dialog can only be left through its agree or cancel
                    // actions.
                    qssButtonAlertDialog.setCancelable(false);
                    qssButtonAlertDialog.setOnDialogClickListener(new QSSConfirmAlertDialog.OnDialogClickListener() {
                        @Override
                        public void agree() {
                            // requestEach emits a separate Permission for each of the two storage
                            // names, and accept runs once per emission.
                            RxPermissions rxPermission = new RxPermissions(MainActivity.this);
                            rxPermission
                                    .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) {
                                            if (permission.granted) {
                                                // 用户已经同意该权限
                                                Log.e("TAG", permission.name + "权限被授予！");
                                                downLoadApp(download_url);
                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                                Log.e("TAG", "" + permission.shouldShowRequestPermissionRationale);
                                            } else {
                                                // 用户拒绝了该权限，并且选中『不再询问』
                                                Log.e("TAG", permission.name + "权限被禁止！");
                                                showToast("权限被禁止了");
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void cancel() {
                            if (enforce == 1) {
                                showToast("您版本过低，不符合运行要求，请更新！");
                                finish();
                            } else {
                                qssButtonAlertDialog.dismiss();
                            }
                        }
                    });
                    qssButtonAlertDialog.show(getSupportFragmentManager(), getClass().getSimpleName());


                }

            }

            @Override
            public void onBaseError(String str, String str1) {
                // Server errors show the second message string; transport failures show the first.
                showToast(str1);
            }

            @Override
            public void onBaseFail(String str, Exception ex) {
                showToast(str);
            }
        }.post(mContext, "http://api.test.example/api/v1/index/version", data);
    }

    /**
     * Opens a non-cancelable download dialog, passing the package URL in a Bundle under the key
     * url, tagged with this activity's simple class name.
     */
    public void downLoadApp(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DownLoadingDialog dialog = DownLoadingDialog.newInstance(bundle);
        dialog.canCancel(false);
        if (dialog.isAdded()) {
            return;
        }
        dialog.show(getSupportFragmentManager(), MainActivity.this.getClass().getSimpleName());
    }
}
