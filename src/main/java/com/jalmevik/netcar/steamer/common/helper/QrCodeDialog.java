/*
 * Shows content in a full-screen dialog with a QR code, a CODE_128 barcode and the content spelled
 * out with spaces. Empty content returns null and shows nothing. Otherwise the dialog is shown
 * before it is returned, and it closes on the confirm button or a tap outside.
 */
package com.jalmevik.netcar.steamer.common.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensano.common.utils.DensityUtils;
import com.rensano.common.utils.ScreenUtils;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.netcar.steamer.common.R;

public class QrCodeDialog {

    public static Dialog showQrCodeDialog(Context context, final String content, boolean isTrainNo) {
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        final Dialog qrDialog = new Dialog(context, R.style.BuyTicketInform);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode,null);
        qrDialog.setCanceledOnTouchOutside(true);
        qrDialog.setContentView(contentView);
        TextView btn_confirm = (TextView) contentView.findViewById(R.id.btn_confirm);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);

        RelativeLayout rl_container = (RelativeLayout) contentView.findViewById(R.id.rl_container);

        ImageView iv_bar = (ImageView) contentView.findViewById(R.id.iv_bar);
        ImageView iv_qr = (ImageView) contentView.findViewById(R.id.iv_qr);

        int widthPixels = ScreenUtils.getScreenWidth(context);
        int heightPixels = ScreenUtils.getScreenHeight(context);
        // Any failure while building the images or the text is swallowed, so the dialog still
        // appears with whatever parts were already set.
        try {
            // 生成二维码
            Bitmap bitmap = BarcodeUtils.createQrCode(content, DensityUtils.dp2px(context, 300), DensityUtils.dp2px(context, 300));
            iv_qr.setImageBitmap(bitmap);
            StringBuffer sb = new StringBuffer();
            // Splitting on the empty string yields one element per character, so each character is
            // shown with a space before it and "AB12" reads as A B 1 2.
            String[] contentArr = content.split("");
            for (int i = 0; i < contentArr.length; i++) {
                sb.append(" " + contentArr[i]);
            }
            tv_content.setText(sb);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_bar.getLayoutParams();
            lp.height = DensityUtils.dp2px(context, 120);
            lp.width = widthPixels;
            iv_bar.setLayoutParams(lp);
            // The barcode is asked for 300 px narrower than the screen and 200 dp tall, with no
            // text under it. Its ImageView was just set to the full screen width and 120 dp high.
            iv_bar.setImageBitmap(BarcodeUtils.createBarcode(context, content, widthPixels - 300, DensityUtils.dp2px(context, 200), false));
        } catch (Exception e) {
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrDialog.dismiss();
            }
        });
        Window dialogWindow = qrDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数
        p.width = widthPixels;
        // Setting the window attributes after setContentView stretches the dialog to the full
        // screen size in pixels.
        p.height = heightPixels;
        dialogWindow.setAttributes(p);
        qrDialog.show();
        return qrDialog;
    }
}
