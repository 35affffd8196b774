/*
 * Stand-in for AAChartCore-Java's AAGradientColor (the chart library's files are not in the first
 * commit): a linear gradient fill as the map {"linearGradient": {x1, y1, x2, y2}, "stops": [[offset, colour], ...]}.
 */
package com.payment.www.view.AAChartCoreLib.AATools;

import java.util.HashMap;
import java.util.Map;

public class AAGradientColor {

    public static Map<String, Object> linearGradient(AALinearGradientDirection direction, String startColor, String endColor) {
        return linearGradient(direction, new Object[][]{{0, startColor}, {1, endColor}});
    }

    public static Map<String, Object> linearGradient(AALinearGradientDirection direction, Object[][] stops) {
        Map<String, Object> line = new HashMap<>();
        boolean toTop = direction == AALinearGradientDirection.ToTop;
        line.put("x1", 0);
        line.put("y1", toTop ? 1 : 0);
        line.put("x2", 0);
        line.put("y2", toTop ? 0 : 1);
        Map<String, Object> gradient = new HashMap<>();
        gradient.put("linearGradient", line);
        gradient.put("stops", stops);
        return gradient;
    }
}
