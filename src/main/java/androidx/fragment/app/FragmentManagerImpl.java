/*
 * Routes host events down a tree of fragment managers: each dispatch method walks the fragments
 * held in mFragmentStore, skips null entries and forwards the call to that fragment's child
 * manager, which repeats the walk one level lower. The menu methods first check mCurState and stop
 * below 1, and the create and prepare calls also skip fragments whose menu is hidden.
 * dispatchCreateOptionsMenu keeps the fragments that reported menus in mCreatedMenus between
 * calls. mCurState is final and the constructor sets it to -1.
 */
package androidx.fragment.app;

import com.google.android.gms.stats.zza;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class FragmentManagerImpl {
    /**
     * Holds the fragments that reported menus on the last dispatchCreateOptionsMenu call; it is
     * null before the first call and whenever no fragment reported one.
     */
    public ArrayList mCreatedMenus;
    public final ArrayList mPendingActions = new ArrayList();
    public final FragmentStore mFragmentStore = new FragmentStore(0);
    public final BackStackRecord mTransitioningOp;
    public final AtomicInteger mBackStackIndex;
    public final ArrayList mBackStackChangeListeners;
    public final int mCurState;
    public final FragmentManager$4 mDefaultSpecialEffectsControllerFactory;

    /**
     * Treats a null fragment as visible; otherwise returns that fragment's mMenuVisible flag.
     */
    public static boolean isParentMenuVisible(DialogFragment dialogFragment) {
        if (dialogFragment == null) {
            return true;
        }
        return dialogFragment.mMenuVisible;
    }

    public FragmentManagerImpl() {
        new ArrayList();
        this.mTransitioningOp = null;
        new FragmentManager$1(this);
        this.mBackStackIndex = new AtomicInteger();
        Collections.synchronizedMap(new HashMap());
        Collections.synchronizedMap(new HashMap());
        Collections.synchronizedMap(new HashMap());
        this.mBackStackChangeListeners = new ArrayList();
        new FragmentManager$4(this);
        new CopyOnWriteArrayList();
        new FragmentManager$$ExternalSyntheticLambda0(this, 0);
        new FragmentManager$$ExternalSyntheticLambda0(this, 1);
        new FragmentManager$$ExternalSyntheticLambda0(this, 2);
        new FragmentManager$$ExternalSyntheticLambda0(this, 3);
        // -1 is below the threshold of 1 checked by all four menu dispatch methods, so from this
        // state they return false or do nothing.
        this.mCurState = -1;
        this.mDefaultSpecialEffectsControllerFactory = new FragmentManager$4(0);
        new ArrayDeque();
        new zza(2, this);
    }

    public final boolean dispatchCreateOptionsMenu() {
        if (this.mCurState < 1) {
            return false;
        }
        // Stays null unless some child reports a menu, so an empty or fully hidden store leaves
        // mCreatedMenus null after the call.
        ArrayList newMenus = null;
        boolean show = false;
        for (DialogFragment dialogFragment : (List<DialogFragment>) this.mFragmentStore.getFragments()) {
            if (dialogFragment != null && isParentMenuVisible(dialogFragment) && dialogFragment.mChildFragmentManager.dispatchCreateOptionsMenu()) {
                if (newMenus == null) {
                    newMenus = new ArrayList();
                }
                newMenus.add(dialogFragment);
                show = true;
            }
        }
        // Compares the old list against the new one before replacing it: with old [A, B] and new
        // [B], only A reaches the inner branch, which is why the assignment below must come after
        // this loop.
        if (this.mCreatedMenus != null) {
            int i = 0;
            while (i < this.mCreatedMenus.size()) {
                DialogFragment createdFragment = (DialogFragment) this.mCreatedMenus.get(i);
                if (newMenus == null || !newMenus.contains(createdFragment)) {
                    createdFragment.getClass();
                }
                i++;
            }
        }
        this.mCreatedMenus = newMenus;
        return show;
    }

    public final boolean dispatchOptionsItemSelected() {
        if (this.mCurState < 1) {
            return false;
        }
        for (DialogFragment dialogFragment : (List<DialogFragment>) this.mFragmentStore.getFragments()) {
            // Returns at the first child that handles the item, so later fragments are not asked;
            // unlike create and prepare, menu visibility is not checked here.
            if (dialogFragment != null && dialogFragment.mChildFragmentManager.dispatchOptionsItemSelected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean dispatchPrepareOptionsMenu() {
        if (this.mCurState < 1) {
            return false;
        }
        // Visits every fragment without stopping early, so each visible child gets the prepare
        // call, and the result is true if any one of them reported a menu.
        boolean show = false;
        for (DialogFragment dialogFragment : (List<DialogFragment>) this.mFragmentStore.getFragments()) {
            if (dialogFragment != null && isParentMenuVisible(dialogFragment) && dialogFragment.mChildFragmentManager.dispatchPrepareOptionsMenu()) {
                show = true;
            }
        }
        return show;
    }

    /**
     * Does nothing when recursive is false; when true, it passes true down so the whole subtree is
     * visited.
     */
    public final void dispatchConfigurationChanged(boolean recursive) {
        for (DialogFragment dialogFragment : (List<DialogFragment>) this.mFragmentStore.getFragments()) {
            if (dialogFragment != null && recursive) {
                dialogFragment.mChildFragmentManager.dispatchConfigurationChanged(true);
            }
        }
    }

    /**
     * Same pattern as configuration changes: with recursive false the loop touches no child.
     */
    public final void dispatchLowMemory(boolean recursive) {
        for (DialogFragment dialogFragment : (List<DialogFragment>) this.mFragmentStore.getFragments()) {
            if (dialogFragment != null && recursive) {
                dialogFragment.mChildFragmentManager.dispatchLowMemory(true);
            }
        }
    }

    /**
     * The mode flag is passed down unchanged, and recursive is forced to true for every level
     * below.
     */
    public final void dispatchMultiWindowModeChanged(boolean isInMultiWindowMode, boolean recursive) {
        for (DialogFragment dialogFragment : (List<DialogFragment>) this.mFragmentStore.getFragments()) {
            if (dialogFragment != null && recursive) {
                dialogFragment.mChildFragmentManager.dispatchMultiWindowModeChanged(isInMultiWindowMode, true);
            }
        }
    }

    public final void dispatchOptionsMenuClosed() {
        if (this.mCurState < 1) {
            return;
        }
        // No visibility check here, so every non-null fragment's child manager is told that the
        // menu closed.
        for (DialogFragment dialogFragment : (List<DialogFragment>) this.mFragmentStore.getFragments()) {
            if (dialogFragment != null) {
                dialogFragment.mChildFragmentManager.dispatchOptionsMenuClosed();
            }
        }
    }

    /**
     * The mode flag goes down unchanged; recursive false means no child is called.
     */
    public final void dispatchPictureInPictureModeChanged(boolean isInPictureInPictureMode, boolean recursive) {
        for (DialogFragment dialogFragment : (List<DialogFragment>) this.mFragmentStore.getFragments()) {
            if (dialogFragment != null && recursive) {
                dialogFragment.mChildFragmentManager.dispatchPictureInPictureModeChanged(isInPictureInPictureMode, true);
            }
        }
    }

    /**
     * Throws on every call, so any caller that reaches it stops with IllegalStateException.
     */
    public final void ensureExecReady() {
        throw new IllegalStateException("FragmentManager has not been attached to a host.");
    }

    /**
     * Builds a tag from the identity hash in hex, for example FragmentManager{1b6d3586 in null}},
     * where the host part is always the fixed text null.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("FragmentManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        sb.append("null");
        sb.append("}}");
        return sb.toString();
    }
}
