package com.telletro.liveness;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

import com.telletro.card.R;

/**
 * Presentation requires API 17, which is the level targeted here.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class PresentationActivity extends Presentation {
    public TextView text;
    public PresentationActivity presentation;

    public PresentationActivity(Context context, Display display) {
        super(context, display);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the tlk_secure_page layout onto that secondary display.
        setContentView(R.layout.tlk_secure_page);
    }
}
