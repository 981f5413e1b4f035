package app.ads;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class FragmentTransactor {

    /**
     * Replaces the container's fragment. Only a non-null back stack name puts the change on the back
     * stack.
     */
    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment,
            String tag, String backStackName, boolean allowStateLoss) {
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
