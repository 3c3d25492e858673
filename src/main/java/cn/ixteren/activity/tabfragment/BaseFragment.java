/*
 * Base fragment that keeps its Context and the screen's DisplayMetrics from onAttach, and offers
 * view lookup and toast helpers.
 */
package cn.ixteren.activity.tabfragment;

import android.app.Fragment;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    protected Context context;
    protected DisplayMetrics displayMetrics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both fields are null until onAttach, so showToast only works once the fragment is
        // attached.
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public View findView(View root, int id) {
        return root.findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
