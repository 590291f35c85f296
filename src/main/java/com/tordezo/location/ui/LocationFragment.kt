/*
 * Hosts a two-tab screen, home gym and other gyms, and swaps a child fragment into the tab
 * container for the chosen tab. The tabs are built when the view model's location data first
 * arrives, and a loading dialog shows until then. The chosen tab is kept as a string in
 * tabPosition, and launch arguments can force the second tab. Dismissal data closes the host
 * activity, and system errors show a dialog with a retry.
 */
package com.tordezo.location.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.location.R
import com.tordezo.location.viewmodel.LocationsViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.OtherGymsFragment

class LocationFragment : AbstractVasaFragment(), NavigateToGymLocation {

    private val viewModel by viewModel<LocationsViewModel>()
    /**
     * Holds MY_HOME_GYM or OTHER_GYMS and decides which child fragment is reloaded when data
     * arrives again.
     */
    private var tabPosition = MY_HOME_GYM
    /**
     * Stays empty unless the launch arguments asked for OTHER_GYMS, and is checked on every data
     * emission.
     */
    private var switchToTab = ""
    private var tabContainer: View? = null
    private lateinit var tabs: TabLayout

    /**
     * Copied from each data emission's account status and passed into the home gym details
     * fragment.
     */
    private var statusDescription: String? = ""
    private var membershipType: String? = "Unknown"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_location, container, false)

        showLoadingDialog()
        setupViewReferences(view)
        observeSystemError()

        //in case the arguments ask for the user to be sent to the other gyms tab
        val bundle = getArgumentsSafely()
        if (bundle != Bundle.EMPTY) {
            // Only the OTHER_GYMS value changes the starting tab; any other value leaves the home
            // gym tab.
            if (bundle.getString(TO_LOCATION_TAB) == OTHER_GYMS) {
                switchToTab = OTHER_GYMS
            }
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.getData().observe(viewLifecycleOwner, {
            // The tabs are set up before the status fields below are updated. A home gym fragment
            // loaded here gets the values from the previous emission, or "" and "Unknown" the
            // first time.
            onLocationDataReceived()
            statusDescription = it.accountStatus?.statusDescription
            membershipType = it.accountStatus?.membershipType
            if (switchToTab == OTHER_GYMS) {
                // Index 1 is the other gyms tab because it is added second. switchToTab is never
                // reset, so every later emission selects that tab again.
                tabs.getTabAt(1)?.select()
            }
        })

        viewModel.getDismissalData().observe(viewLifecycleOwner, {
            // Any emission, whatever its value, finishes the host activity.
            dismiss()
        })
    }

    private fun dismiss() {
        activity?.finish()
    }

    private fun observeSystemError() {
        viewModel.getSystemErrorData().observe(viewLifecycleOwner, {
            if (it.showSystemErrorDialog) {
                // The retry action asks the view model to reload its services.
                showSystemErrorDialog {
                    viewModel.refreshServices()
                }
            }
        })
    }


    private fun setupViewReferences(view: View) {
        tabContainer = view.findViewById(R.id.tabContainer)
        tabs = view.findViewById(R.id.locationTabs)
    }

    private fun setupLocationTabs() {
        // A tab count of zero marks the first data delivery. Later deliveries skip building and
        // only reload the fragment for tabPosition.
        if (tabs.tabCount == 0) {
            val myHomeGym = tabs.newTab()
            myHomeGym.text = getString(R.string.my_home_gym)


            val otherGyms = tabs.newTab()
            otherGyms.text = getString(R.string.other_gyms)
            // TabLayout selects the first tab added to an empty layout. The listener does not
            // exist yet, so no fragment loads at this point.
            tabs.addTab(myHomeGym)
            tabs.addTab(otherGyms)

            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs are matched by their text against the string resources, so both
                    // branches rely on those strings being different.
                    when (tab.text) {
                        getString(R.string.my_home_gym) -> {
                            val info = viewModel.getGymInfoByClubId(viewModel.homeOrDefaultGym)

                            // When the info is null, nothing loads and tabPosition keeps its old
                            // value, so the container keeps what it showed before.
                            when {
                                // The home gym is only shown when its gym info is known
                                (info != null) -> {
                                    loadMyHomeGymFragment()
                                    tabPosition = MY_HOME_GYM
                                }
                            }
                        }
                        getString(R.string.other_gyms) -> {
                            loadOtherGymsFragment()
                            tabPosition = OTHER_GYMS
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // Reselection reloads the tab's fragment. This is also how the first load
                    // happens for the home tab, which is already selected.
                    onTabSelected(tab)
                }
            })

            // With MY_HOME_GYM, selecting the already selected first tab fires onTabReselected.
            // With OTHER_GYMS, it fires onTabSelected for the second tab.
            renderTabPosition(myHomeGym, otherGyms)

        } else {
            if (tabPosition == MY_HOME_GYM) {
                loadMyHomeGymFragment()
            } else {
                loadOtherGymsFragment()
            }
        }
    }

    private fun renderTabPosition(myHomeGym: TabLayout.Tab, otherGyms: TabLayout.Tab) {
        when {
            tabPosition == MY_HOME_GYM -> {
                myHomeGym.select()
            }
            tabPosition == OTHER_GYMS -> {
                otherGyms.select()
            }
        }
    }

    private fun loadMyHomeGymFragment() {
        // A new instance replaces the container's content on every call, so it always picks up the
        // current status fields.
        val myHomeGymFragment = GymDetailsFragment.newInstance(viewModel.homeOrDefaultGym, statusDescription, membershipType, emptyArray<Parcelable>(), 0.0, true)
        val fragmentManager = childFragmentManager
        fragmentManager
                .beginTransaction()
                .replace(R.id.tabContainer, myHomeGymFragment, "GymDetailsFragment")
                .commit()
    }

    private fun loadOtherGymsFragment() {
        // The other gyms fragment receives this fragment's shared view model instance.
        val fragment = OtherGymsFragment.newInstance(viewModel)
        val fragmentManager = childFragmentManager
        fragmentManager
                .beginTransaction()
                .replace(R.id.tabContainer, fragment, "OtherGymsFragment")
                .commit()
    }

    private fun onLocationDataReceived() {
        hideLoadingDialog()
        setupLocationTabs()
    }

    override fun navigateToGymLocation() {
        tabPosition = MY_HOME_GYM
        // This only moves the indicator and highlighted text to the first tab and does not fire
        // the selection listener. The fragment is therefore loaded directly below, without the gym
        // info null check.
        tabs.setScrollPosition(0, 0f, true)
        loadMyHomeGymFragment()
    }

    companion object {
        const val TO_LOCATION_TAB = "toLocationTab"
        const val OTHER_GYMS = "otherGyms"
        const val MY_HOME_GYM = "myHomeGym"
        const val TAG = "LocationFragment"
        /**
         * The arguments are read in onCreateView; setting TO_LOCATION_TAB to OTHER_GYMS opens the
         * second tab.
         */
        fun newInstance(arguments: Bundle): LocationFragment {
            val fragment = LocationFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
