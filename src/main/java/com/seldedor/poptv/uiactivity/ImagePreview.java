/*
 * Both the tap handler and the image source are set up in onCreate. A tap closes the screen with
 * finishAfterTransition.
 */
package com.seldedor.poptv.uiactivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldedor.poptv.R;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Shows the image whose URL comes in the "image" extra (a reward's gift image) on its own screen;
 * a tap closes it.
 */
public class ImagePreview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalMethod.setDeviceTitleBar(this);
        setContentView(R.layout.image_preview);
        ImageView image = findViewById(R.id.image);
        image.setOnClickListener(v -> finishAfterTransition());
        String url = getIntent().getStringExtra("image");
        // A missing or empty "image" extra shows the default thumbnail without any network load.
        if (!TextUtils.isEmpty(url)) {
            // defaultthumb is also passed to the loader along with the URL.
            UniversalImageDownloader.loadImageFromURL(this, url, image, R.drawable.defaultthumb);
        } else {
            image.setImageResource(R.drawable.defaultthumb);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets ViewPump intercept the views inflated for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
