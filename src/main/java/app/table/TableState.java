/*
 * Holds the main screen's process-wide state in public static fields: three parallel seven-entry
 * arrays keyed by remote index, then views, the pager adapter, a handler and consent objects that
 * other code assigns and reads. Because every field is static, values outlive any one activity, so
 * tests must reset what they depend on.
 */
package app.table;

import android.app.Activity;
import android.os.Handler;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.weldazo.mideaacremotecontrol.R;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp2;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp3;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp4;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp5;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp6;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp7;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The main screen's shared state. Remote i shows picture imageIds[i], opens activities[i] and
 * sends through RemoteRegistry.remotes[i].
 */
public final class TableState {
    /**
     * Pager positions run past seven; callers take a position modulo this length, so position 350
     * shows entry 0.
     */
    public static final int[] imageIds = {
            R.drawable.remote1, R.drawable.remote2, R.drawable.remote3, R.drawable.remote4,
            R.drawable.remote5, R.drawable.remote6, R.drawable.remote7
    };

    /**
     * The unchecked suppression is needed because Java cannot create a generic array directly, so
     * a raw Class[] is assigned here.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends Activity>[] activities = new Class[]{
            RemoteCloseUp.class, RemoteCloseUp2.class, RemoteCloseUp3.class, RemoteCloseUp4.class,
            RemoteCloseUp5.class, RemoteCloseUp6.class, RemoteCloseUp7.class
    };

    public static ArrayList<Integer> imageList;
    /**
     * A pager position, not a remote index: the tests expect 350 at start and 351 after one
     * right-arrow press.
     */
    public static int selectedIndex;
    public static ViewPager2 viewPager2;
    public static Handler handler;
    public static ImagePagerAdapter adapter;
    public static DrawerLayout drawerLayout;
    public static MaterialToolbar toolBar;
    public static ActionBarDrawerToggle toggle;
    public static NavigationView navView;
    public static ConsentInformation consentInformation;
    /**
     * Final, so one object lives for the process; tests clear it with set(false) instead of
     * replacing it.
     */
    public static final AtomicBoolean consentRequested = new AtomicBoolean(false);
}
