/*
 * A Presentation for a secondary Display that shows the tlk_secure_page layout when it is created;
 * it needs API level 17, where Presentation was introduced.
 */
package com.telletro.card.scan;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;

import com.telletro.card.R;

@TargetApi(17)
public class PresentationActivity extends Presentation {

    public PresentationActivity(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tlk_secure_page);

    }
}
