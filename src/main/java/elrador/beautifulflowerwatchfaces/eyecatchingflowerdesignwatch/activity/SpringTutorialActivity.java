/*
 * Shows the tutorial layout after checking that its done, fabDone and progress children exist,
 * then attaches a TutorialClickListener with index 2 to the done text; a missing child throws with
 * that child's resource name.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import tutorial.TutorialClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.appcompat.app.AppCompatActivity;

import common.ClickListener;

import kotlin.jvm.internal.Intrinsics;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.R;

public final class SpringTutorialActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    public ClickListener binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131558432, null, false);

        // i tracks the id being checked, so the final exception names the first missing view.
        int i = R.id.done;
        TextView done = ViewBindings.findChildViewById(view, R.id.done);
        if (done != null) {
            i = R.id.fabDone;
            if (ViewBindings.findChildViewById(view, R.id.fabDone) != null) {
                i = R.id.progress;
                if (ViewBindings.findChildViewById(view, R.id.progress) != null) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    // The ClickListener held in binding wraps the root LinearLayout and the done
                    // TextView, whose textView field gets the click handler.
                    binding = new ClickListener(linearLayout, done);
                    setContentView(linearLayout);
                    ClickListener currentBinding = binding;
                    Intrinsics.checkNotNull(currentBinding);
                    TutorialClickListener listener = new TutorialClickListener(this, 2);
                    ((TextView) currentBinding.textView).setOnClickListener(listener);
                    return;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
