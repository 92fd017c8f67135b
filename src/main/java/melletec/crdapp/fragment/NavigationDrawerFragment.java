package melletec.crdapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import melletec.crdapp.R;
import melletec.crdapp.adapter.NavigationDrawerAdapter;

/**
 * The side menu of HomeActivity. It is a static fragment in activity_main_page, and the host
 * activity must implement NavigationDrawerCallbacks. setUp must run before any other method.
 */
public class NavigationDrawerFragment extends Fragment {

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private NavigationDrawerAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The adapter starts with row 0 marked, the screen HomeActivity adds first.
        mAdapter = new NavigationDrawerAdapter(getActivity());
        drawerListView.setAdapter(mAdapter);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return drawerListView;
    }

    /**
     * Called by the host after setContentView. The fragment's view already exists then, since a
     * static fragment is inflated with the layout. No item is selected here; the host shows its
     * first screen itself. The toolbar gets no drawer toggle: RideNowMapFragment hides that bar
     * for good, and every screen opens the drawer from its own menu button.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    /**
     * True while any part of the drawer is on screen, so a back press during the slide closes it
     * too.
     */
    public boolean getDrawerStatus() {
        return mDrawerLayout.isDrawerVisible(mFragmentContainerView);
    }

    /**
     * True closes the drawer, false opens it. HomeActivity's back press passes true to close an
     * open drawer.
     */
    public void setDrawerStatus(boolean close) {
        if (close) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    /**
     * Marks the row (the adapter never marks Logout), closes the drawer and tells the host.
     */
    public void selectItem(int position) {
        mAdapter.setSelectedPosition(position);
        closeDrawer();
        mCallbacks.onNavigationDrawerItemSelected(position);
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
