/*
 * Shows a non-cancellable prompt filled from a Bundle of strings ("title", "body", "link", "icon",
 * "image_url"), offering to install or update when a link is present. onCreate builds the window,
 * inflates the layout, binds the views through ButterKnife and then fills them from the bundle.
 * Images load asynchronously through Picasso. Each of the two buttons reports to the callback
 * given at construction and then dismisses. With a null bundle the views are left unfilled.
 */
package com.calteto.india.ui.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calteto.india.R;
import com.calteto.india.ui.inteface.AppInstallUpdateDialogCallback;
import com.calteto.india.util.FontUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class AppInstallUpdateDialog extends AlertDialog {

    @BindView(R.id.notifyIcon)
    ImageView notifyIcon;
    @BindView(R.id.notifyPicture)
    ImageView notifyPicture;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tvbody)
    TextView tvbody;
    @BindView(R.id.btnyes)
    Button btnyes;
    @BindView(R.id.btnno)
    Button btnno;

    /**
     * Kept from the constructor: onCreate reads context and bundle, and the click handlers read
     * callback.
     */
    private AppInstallUpdateDialogCallback callback;
    private Context context;
    private Bundle bundle;

    /**
     * Only stores its arguments, because the views do not exist until setContentView runs in
     * onCreate.
     */
    public AppInstallUpdateDialog(Context context, Bundle bundle, AppInstallUpdateDialogCallback callback) {
        super(context);
        this.context = context;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent window background lets the inflated layout draw its own shape in place of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Back and outside taps cannot close it, so it ends only through btnyes or btnno, and both
        // of those call the callback.
        setCancelable(false);
        setContentView(R.layout.dialog_app_install_update);
        // Binding must follow setContentView, since the binding looks each view up in the window's
        // decor view and throws when a required one is absent.
        ButterKnife.bind(this);

        FontUtil.applyFontClanProBook(tvtitle, tvbody);
        FontUtil.applyFontClanProBook(new Button[]{btnyes, btnno});

        // Lets a body longer than the view's height scroll inside the TextView.
        tvbody.setMovementMethod(new ScrollingMovementMethod());
        if (bundle != null) {
            String title = bundle.getString("title");
            String body = bundle.getString("body");
            String link = bundle.getString("link");
            String icon = bundle.getString("icon");
            String image_url = bundle.getString("image_url");
            tvtitle.setText(title);
            tvbody.setText(body);

            // The images are fetched off the main thread by Picasso. An empty icon string falls
            // back to the launcher foreground image.
            if (!icon.isEmpty()) {
                Picasso.with(context).load(icon).into(this.notifyIcon);
            } else {
                this.notifyIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_foreground));
            }

            // The picture view is hidden until a picture arrives, and stays hidden when image_url
            // is empty or the picture cannot be fetched.
            this.notifyPicture.setVisibility(View.GONE);
            if (!image_url.isEmpty()) {
                Picasso.with(context).load(image_url).into(this.notifyPicture, new Callback() {
                    @Override
                    public void onSuccess() {
                        notifyPicture.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            // The yes button is shown only when there is a link to act on. Its label depends on
            // which package the link names.
            if (!link.isEmpty()) {
                btnyes.setVisibility(View.VISIBLE);
                // The package name is the value after the link's last '='
                String packageName = link.substring(link.lastIndexOf("=") + 1);
                // "details?id=com.calteto.india" gives "com.calteto.india". A link with no '=' gives
                // the whole link, since -1 + 1 = 0. A case-insensitive match with this app's own
                // package shows update; anything else shows install.
                if (packageName.equalsIgnoreCase(context.getPackageName())) {
                    btnyes.setText(context.getResources().getString(R.string.update));
                } else {
                    btnyes.setText(context.getResources().getString(R.string.install));
                }
            } else {
                // With no link there is nothing to install or update, so only the no button
                // remains.
                btnyes.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The callback is told first, then the dialog closes. No link or package name is passed, so
     * the callback must know them itself.
     */
    @OnClick(R.id.btnyes)
    public void onYes() {
        callback.onYes();
        dismiss();
    }

    /**
     * Mirrors onYes: report the refusal, then close.
     */
    @OnClick(R.id.btnno)
    public void onNo() {
        callback.onNo();
        dismiss();
    }
}
