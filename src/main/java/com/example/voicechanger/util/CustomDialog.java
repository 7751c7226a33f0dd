/*
 * Builds the app's pop-up dialogs. setDialog supplies the shared frame: the layout, a transparent
 * full-width window, the animation style and no dismissal on outside touch. Every other method
 * fills in texts and button handlers on top of that frame. All builders except
 * dialogWatchToMoreEffect show the dialog before returning; that one returns it unshown, so the
 * caller decides when to call show. Buttons that open another screen or finish an activity also
 * dismiss the dialog.
 */
package com.example.voicechanger.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.voicechanger.R;
import com.example.voicechanger.ads.Utils;
import com.example.voicechanger.call_back.HandleDialogWatchListener;
import com.example.voicechanger.call_back.OnDeleteClickListener;
import com.example.voicechanger.screen.BuyPremiumActivity;
import com.example.voicechanger.screen.open_audio.OpenAudioActivity;

public class CustomDialog {

    /**
     * The transparent window background lets the layout's own shape show through. Width fills the
     * screen while height follows the content, and callers may override the outside-touch setting
     * after this returns.
     */
    public Dialog setDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        return dialog;
    }

    /**
     * buttonText becomes the label of the delete button. listener.onDelete runs before the
     * dialog closes.
     */
    public Dialog dialogConfirm(Context context, String title, String buttonText, OnDeleteClickListener listener) {
        // Views are looked up on the dialog itself, which works before show because setDialog has
        // already set its content view.
        Dialog dialog = setDialog(context, R.layout.dialog_cornfirm);
        TextView text_title = dialog.findViewById(R.id.tvTitle);
        Button btnDelete = dialog.findViewById(R.id.btnDelete);
        btnDelete.setText(buttonText);
        text_title.setText(title);
        // Cancel only dismisses the dialog; the listener is not called.
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnDelete).setOnClickListener(view -> {
            listener.onDelete();
            dialog.dismiss();
        });

        dialog.show();

        return dialog;
    }

    public Dialog dialogPlayFailed(Activity activity) {
        Dialog dialog = setDialog(activity, R.layout.dialog_file_error);
        Button btn_tryAgain = dialog.findViewById(R.id.btnTryAgain);
        // Trying again closes the dialog and recreates the calling activity, which loads the file
        // once more.
        btn_tryAgain.setOnClickListener(view1 -> {
            dialog.dismiss();
            activity.recreate();
        });

        // Leaving for the file picker starts OpenAudioActivity and finishes the calling activity,
        // so pressing back from the picker does not return to the failed screen.
        dialog.findViewById(R.id.btnSelectFile).setOnClickListener(view -> {
            Intent intent = new Intent(activity, OpenAudioActivity.class);
            activity.startActivity(intent);
            activity.finish();
            dialog.dismiss();
        });

        dialog.show();

        return dialog;
    }

    public Dialog dialogTip(Context context) {
        Dialog dialog = setDialog(context, R.layout.dialog_tip);
        dialog.findViewById(R.id.tvGotIt).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();

        return dialog;
    }


    public Dialog dialogWatchToMoreEffect(Context context, HandleDialogWatchListener handleDialogWatchListener) {
        Dialog dialog = setDialog(context, R.layout.dialog_watch_to_more_effect);
        // Unlike the default from setDialog, a touch outside closes this dialog without calling
        // either handler.
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.btnGotoPremium).setOnClickListener(v -> {
            context.startActivity(new Intent(context, BuyPremiumActivity.class));
            dialog.dismiss();
        });

        dialog.findViewById(R.id.btnWatchVideo).setOnClickListener(v -> {
            handleDialogWatchListener.onClickWatchVideo();
            dialog.dismiss();
        });

        return dialog;
    }

    public Dialog dialogAskWhenNotSave(Activity context) {
        Dialog dialog = setDialog(context, R.layout.layout_dialog_stay);
        dialog.setCanceledOnTouchOutside(false);

        // Stay keeps the user on the screen and Leave finishes the activity. The system back key
        // still cancels the dialog, because only outside touches are disabled.
        dialog.findViewById(R.id.btnStay).setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.btnLeave).setOnClickListener(view -> {
            context.finish();
            dialog.dismiss();
        });

        dialog.show();
        return dialog;
    }

    /**
     * Returns nothing, so the caller cannot close this dialog itself; only its own Upgrade and
     * Close buttons or the back key do.
     */
    public void dialogUpgradeToSendMessage(Context context) {
        Dialog dialog = setDialog(context, R.layout.layout_dialog_send_voice_message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btnUpgrade).setOnClickListener(view -> {
            context.startActivity(new Intent(context, BuyPremiumActivity.class));
            dialog.dismiss();
        });

        dialog.findViewById(R.id.btnClose).setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();

    }

    public void dialogShareNow(Context context){
        Dialog dialog = setDialog(context, R.layout.layout_dialog_share_app);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.btnShareNow).setOnClickListener(view -> {
            // Sharing is handed to Utils.INSTANCE.shareApp with the given context before the
            // dialog closes.
            Utils.INSTANCE.shareApp(context);
            dialog.dismiss();
        });
        dialog.show();

    }
}
