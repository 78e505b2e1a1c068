/*
 * Converts amounts in hundredths of a yuan to yuan, as a Double or as a two-decimal string, and
 * writes a display label for a payment-type code onto a TextView.
 */
package com.jalmevik.netcar.steamer.common.helper;

import android.widget.TextView;

import com.rensano.common.base.application.BaseApplication;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;

import java.math.BigDecimal;

public class PriceUtils {

    public static Double centsToYuan(Double orgCents) {
        // A null argument fails on unboxing; 250.0 gives 2.5.
        return (orgCents / 100.0);
    }

    public static String fenToYuanString(String orgCents) {
        BigDecimal destDecimal = null;
        BigDecimal orgCentsDecimal;
        try {
            destDecimal = new BigDecimal(100);
            // Null or unparsable input shows a toast and yields an empty string.
            orgCentsDecimal = new BigDecimal(orgCents);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(BaseApplication.getInstance(), "价格转换错误~");
            orgCentsDecimal = null;
        }
        if (orgCentsDecimal == null) {
            return "";
        }
        // Dividing by 100 is always exact, and setScale(2) pads to two places: "1234" gives
        // "12.34" and "5" gives "0.05". Input with fractional cents such as "12.5" needs three
        // places, so setScale(2) without a rounding mode throws ArithmeticException, which is not
        // caught here.
        return orgCentsDecimal.divide(destDecimal).setScale(2).toString();
    }

    /*支付方式：1-快捷支付工行 2-快捷支付银联 3-快捷支付建行 4、6、12、13、14、40、41-微信支付 5、11、15-支付宝支付*/
    public static void setPayTypeText(String payType, TextView tv_payType) {
        if (StringUtils.isEmpty(payType)) {
            tv_payType.setText("");
        } else {
            // Codes not listed leave whatever text the view already shows; only empty input clears
            // it.
            if (payType.equals("1")) { //快捷支付-工行
                tv_payType.setText("快捷支付 - 工行");
            } else if (payType.equals("2")) { //快捷支付-银联
                tv_payType.setText("快捷支付 - 银联");
            } else if (payType.equals("3")) { //快捷支付-建行
                tv_payType.setText("快捷支付 - 建行");
            } else if (payType.equals("4")) { //微信支付
                tv_payType.setText("微信支付");
            } else if (payType.equals("5")) { //支付宝支付
                tv_payType.setText("支付宝支付");
            } else if (payType.equals("6")) {
                tv_payType.setText("微信支付");
            } else if (payType.equals("11")) {
                tv_payType.setText("支付宝支付");
            } else if (payType.equals("12")) {
                tv_payType.setText("微信支付");
            } else if (payType.equals("13")) {
                tv_payType.setText("微信支付");
            } else if (payType.equals("14")) {
                tv_payType.setText("微信支付");
            }else if (payType.equals("15")) {
                tv_payType.setText("支付宝支付");
            }else if (payType.equals("40")) {
                tv_payType.setText("微信支付");
            }else if (payType.equals("41")) {
                tv_payType.setText("微信支付");
            }

        }
    }

}
