/*
 * Stand-in for MaterialDesignLibrary's message dialog: a title, a message
 * and one accept button (id android.R.id.button1) that closes the dialog and runs the action set
 * with setOnAcceptButtonClickListener.
 */
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog extends android.app.Dialog {
    private View.OnClickListener acceptAction;

    public Dialog(Context context, String title, String message) {
        super(context);
        // The title goes to the framework window title here, while the library's dialog shows it
        // in a text view of its own layout.
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        Button accept = new Button(context);
        accept.setId(android.R.id.button1);
        accept.setText("Accept");
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (acceptAction != null) {
                    acceptAction.onClick(v);
                }
            }
        });
        layout.addView(accept);
        setContentView(layout);
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
        acceptAction = listener;
    }
}
