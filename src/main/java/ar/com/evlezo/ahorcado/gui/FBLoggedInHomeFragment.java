/*
 * Shows the logged-in home layout, keeps the fragment instance across configuration changes, and
 * switches the host window to full screen on creation; showDataAnimated replays the top-in
 * animation on the data block.
 */
package ar.com.evlezo.ahorcado.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.R;

public class FBLoggedInHomeFragment extends Fragment {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Full screen is set on the host activity's window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_home_fb_logged_in, container, false);
    }

    public void showDataAnimated() {
        // Does nothing unless the fragment is visible, which keeps getView non-null. The block is
        // hidden before the animation starts and then shown.
        if (isVisible()) {
            LinearLayout datosLayout = (LinearLayout) getView().findViewById(R.id.fbLoggedIn_lay_datos);
            datosLayout.setVisibility(View.INVISIBLE);
            datosLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ani_top_in));
            datosLayout.setVisibility(View.VISIBLE);
        }
    }
}
