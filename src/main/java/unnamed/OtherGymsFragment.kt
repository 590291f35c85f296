/*
 * Lists gyms from the view model's location state and, when location is allowed, orders them by
 * distance from the user. With permission granted, onGymListDataReceived gets the last known fix
 * or asks for one fresh update through mLocationCallback. getGymListWithDistances then stores the
 * list and asks the view model for gym coordinates, and the distanceData observer hands those to
 * setAndSortDistances, which writes each gym's distance in miles. Without permission or an enabled
 * provider, gyms are ordered by state and then name. The filter activity, the near-me switch and
 * the parent view model's account data decide what the adapter shows and what the details screen
 * receives.
 */
package unnamed

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.getMilesFromMeters
import com.tordezo.extensions.roundToTheTenthDecimal
import com.tordezo.location.R
import com.tordezo.location.adapter.GymListAdapter
import com.tordezo.location.adapter.GymListInteractor
import com.tordezo.location.model.LocationInfo
import com.tordezo.location.ui.GymDetailsActivity
import com.tordezo.location.ui.LocationFilterActivity
import com.tordezo.location.viewmodel.LocationsViewModel
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.payment.model.PaymentMethodModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OtherGymsFragment(givenParentViewModel: LocationsViewModel? = null) : AbstractVasaFragment(), GymListInteractor {
    /**
     * Koin-provided; its locationState.gymLocationList is the source list that every sort and
     * filter path below reads.
     */
    private val viewModel: OtherGymsViewModel by viewModel()
    // Rebuilt by the fragment manager it gets none, so it takes the parent LocationFragment's own.
    private val parentViewModel by lazy { givenParentViewModel ?: requireParentFragment().getViewModel<LocationsViewModel>() }

    /**
     * Created in onCreate so it exists before onDestroyView removes updates;
     * requestNewLocationData replaces it.
     */
    lateinit var mFusedLocationClient: FusedLocationProviderClient

    private lateinit var progressBar: ProgressBar
    private lateinit var gymListRecyclerView: RecyclerView
    private lateinit var filtersButton: TextView
    private lateinit var gymNearSwitch: SwitchCompat
    private lateinit var selectedStateText: TextView
    private lateinit var mainContainer: LinearLayout
    /**
     * Set in getGymListWithDistances and read by index in setAndSortDistances, so it must hold the
     * list whose coordinates were requested.
     */
    private lateinit var gymListInformation: List<LocationInfo>

    /**
     * Null when no fix was obtained; the distances computed from it then stay null.
     */
    private var userLocationInformation: Location? = null
    /**
     * One Location per gym, in the same order as gymListInformation.
     */
    private lateinit var distanceMeasurement: List<Location>

    // Parent variables
    private var billingDetails: List<PaymentMethodModel>? = arrayListOf()
    private var gymStates: List<GymState>? = arrayListOf()
    private var accountStatus: MemberAccountStatus? = null

    // Selected gym state
    private var selectedGymState: GymState? = null

    companion object {
        fun newInstance(parentViewModel: LocationsViewModel): OtherGymsFragment {
            return OtherGymsFragment(parentViewModel)
        }

        /**
         * Request codes tell onRequestPermissionsResult and onActivityResult which request is
         * answering; the string constants are extra keys for GymDetailsActivity.
         */
        const val LOCATION_PERMISSION_ID = 42
        const val GO_TO_GYM_FILTER_CODE = 30
        const val TAG = "OtherGymsFragment"
        const val GO_TO_GYM_SCHEDULE_REQUEST_CODE = 25
        const val BILLING_INFO = "billingDetails"
        const val GYM_ID = "gymId"
        const val STATUS_DESCRIPTION = "statusDescription"
        const val ARG_LOCATION_INFO = "arg_location_info"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_other_gyms, container, false)
        setupViewReferences(view)
        setParentObservers()
        observeSystemError()

        // View model logic
        distanceObservable()

        // Without permission the flow resumes in onRequestPermissionsResult once the user answers.
        if (!checkPermissions()) { askForPermission() }
        else { onGymListDataReceived(viewModel.locationState.gymLocationList) }

        setupGymNearSwitchListener()
        setupFiltersButtonListener()

        return view
    }

    private fun setupGymNearSwitchListener() {
        // Checked orders by distance and unchecked by name, both limited to the selected state.
        // sortedBy puts null distances first, so 2.3, null and 0.8 become null, 0.8, 2.3.
        gymNearSwitch.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                // Asking here does not re-sort; the permission answer restarts the location flow
                // instead.
                if (!checkPermissions()) {
                    askForPermission()
                } else {
                    var data = viewModel.locationState.gymLocationList

                    //Filter by selected state
                    data = data.filter { selectedGymState == null || it.stateName == selectedGymState?.stateName }

                    fillGymListAdapter(data.sortedBy { it.distanceFromUser })
                }
            } else {
                // fillGymListAdapter hides this again once the new list is set.
                progressBar.visibility = View.VISIBLE
                var data = viewModel.locationState.gymLocationList

                //Filter by selected state
                data = data.filter { selectedGymState == null || it.stateName == selectedGymState?.stateName }

                fillGymListAdapter(data.sortedBy { it.gymName })
            }
        }
    }

    private fun setParentObservers(){
        // Values are adopted only after loading ends, so a loading state never overwrites earlier
        // data with partial results.
        parentViewModel.getData().observe(viewLifecycleOwner, { state ->
            if (!state.isLoading) {
                accountStatus = state.accountStatus
                billingDetails = state.billingDetails
                gymStates = state.gymStates
            }
        })
    }

    private fun observeSystemError() {
        viewModel.systemErrorData.observe(viewLifecycleOwner, { systemErrorObject ->
            if (systemErrorObject.showSystemErrorDialog) {
                // Confirming the dialog shows a loading dialog, dismisses through the parent view
                // model and closes the host activity.
                showSystemErrorDialog {
                    showLoadingDialog()
                    parentViewModel.dismissFragment()
                    activity?.finish()
                }
            }
        })
    }

    private fun setupViewReferences(view: View) {
        progressBar = view.findViewById(R.id.progress_bar)
        gymListRecyclerView = view.findViewById(R.id.gym_list_recycler_view)
        gymListRecyclerView.layoutManager = LinearLayoutManager(view.context)
        filtersButton = view.findViewById(R.id.filter_button)
        gymNearSwitch = view.findViewById(R.id.gym_near_switch)
        selectedStateText = view.findViewById(R.id.selected_state)
        mainContainer = view.findViewById(R.id.main_container)
    }

    private fun setupFiltersButtonListener() {
        filtersButton.setOnClickListener { view ->
            val intent = Intent(context, LocationFilterActivity::class.java)
            // Passes the states with their isSelected flags, so the filter screen can mark the
            // current choice; the extra is null if gymStates is null.
            intent.putExtra("gymstates", gymStates?.toTypedArray())
            startActivityForResult(intent, GO_TO_GYM_FILTER_CODE)
        }
    }

    private fun distanceObservable(){
        // Each finished emission replaces the distance list and rebuilds the sorted list.
        viewModel.distanceData.observe(viewLifecycleOwner, { distanceState ->
            if (!distanceState.isLoading) {
                // First time populating distances
                distanceMeasurement = distanceState.distances

                setAndSortDistances()
            }
        })
    }

    override fun getGymIdOnClick(position: Int, gymId: String) {
        // Passes billing and account status along; a RESULT_OK answer to this request closes the
        // host activity in onActivityResult.
        val intent = Intent(context, GymDetailsActivity::class.java)
        intent.putExtra(BILLING_INFO, billingDetails?.toTypedArray())
        intent.putExtra(GYM_ID, gymId)
        intent.putExtra(STATUS_DESCRIPTION, accountStatus?.statusDescription)
        intent.putExtra("membershipType", accountStatus?.membershipType)
        intent.putExtra("transferFee", accountStatus?.transferFee)
        startActivityForResult(intent, GO_TO_GYM_SCHEDULE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == GO_TO_GYM_SCHEDULE_REQUEST_CODE) {
            activity?.finish()
        } else if (resultCode == RESULT_OK && requestCode == GO_TO_GYM_FILTER_CODE) {
            // A null "selectedstate" extra means the filter was cleared, which shows every
            // location.
            selectedGymState = data?.getParcelableExtra("selectedstate")

            if (selectedGymState != null){
                filterLocationByState()
            } else {
                showAllLocations()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun filterLocationByState() {
        val data = viewModel.locationState.gymLocationList

        // The bold font marks an active filter; showAllLocations sets it back to regular.
        filtersButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.montserrat_bold)

        // Clearing every flag first and then marking the first match leaves at most one state
        // selected.
        gymStates?.forEach { state -> state.isSelected = false }
        gymStates?.find { it.stateName == selectedGymState?.stateName }?.isSelected = true

        val filteredByState = data.filter { it.stateName == selectedGymState?.stateName }

        // Safe to unwrap only because onActivityResult calls this when selectedGymState is not
        // null.
        selectedStateText.text = getString(R.string.vasa_locations_in_state, selectedGymState!!.stateName)

        //Based on switch
        val withDistance = gymNearSwitch.isChecked

        val sortedGyms = if (withDistance) {
            filteredByState.sortedBy { loc ->
                loc.distanceFromUser
            }
        } else {
            filteredByState.sortedBy { loc ->
                loc.gymName
            }
        }

        fillGymListAdapter(sortedGyms)
    }

    private fun showAllLocations() {
        // The list is hidden while it is rebuilt; fillGymListAdapter shows it again.
        progressBar.visibility = View.VISIBLE
        mainContainer.visibility = View.GONE
        selectedStateText.text = getString(R.string.all_vasa_locations)

        gymStates?.forEach { state ->
            state.isSelected = false
        }

        filtersButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.montserrat_regular)
        val data = viewModel.locationState.gymLocationList
        // No state filter is applied here because the selection was just cleared.
        fillGymListAdapter(if (gymNearSwitch.isChecked) data.sortedBy { it.distanceFromUser } else data.sortedBy { it.gymName })
    }

    private fun onGymListDataReceived(gymList: List<LocationInfo>) {
        // Distances need both the permissions and an enabled provider; otherwise the
        // state-and-name order is used.
        if (checkPermissions() && isLocationEnabled()) {
            mFusedLocationClient.lastLocation.addOnCompleteListener(requireActivity()) { task ->
                userLocationInformation = if (task.isSuccessful) task.result else null

                // With no cached fix, a fresh single update is requested; its callback computes
                // the distances.
                if (userLocationInformation == null) {
                    requestNewLocationData()
                } else {
                    val job = Job()
                    // The gym list is stored and the coordinate request is made off the main
                    // thread; the results come back through distanceData.
                    CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
                        getGymListWithDistances(gymList)
                    }
                }
            }
        } else {
            fillGymListAdapter(getGymListSortedByStateAndName(gymList))
        }
    }

    private fun setAndSortDistances() {
        // Collects gyms in the order of distanceMeasurement, not the order of the displayed list.
        val outputDistancesOfGyms = ArrayList<LocationInfo>()

        try {
            // Index i of the distances is paired with gymListInformation[i]. distanceTo gives
            // meters, which are converted to miles and rounded. An exception stops the loop, but
            // gyms added before it are still shown.
            distanceMeasurement.forEachIndexed { index, gymLocation ->
                gymListInformation[index].distanceFromUser =
                    userLocationInformation?.run {
                        roundToTheTenthDecimal(
                            distanceTo(gymLocation).getMilesFromMeters()
                        )
                    }

                outputDistancesOfGyms.add(gymListInformation[index])
            }
        } catch (exception: Exception) {
            Log.d(TAG, "Distance calculation crashed!", exception)
        }

        val job = Job()
        // The work moves back to Main before touching views. This path filters by the selected
        // state and always sorts by distance, whatever the switch shows.
        CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                fillGymListAdapter(outputDistancesOfGyms.filter { selectedGymState == null || it.stateName == selectedGymState?.stateName }
                    .sortedBy { it.distanceFromUser })
            }
        }
    }

    /**
     * Exceptions from the view model call are logged rather than thrown, so the list stays as it
     * was.
     */
    internal fun getGymListWithDistances(gymList: List<LocationInfo>) {
        try {
            gymListInformation = gymList

            viewModel.getCoordinates(requireContext(), gymList)
        } catch (exception: Exception) {
            Log.d(TAG, "Distance calculation crashed!", exception)
        }
    }

    private fun getGymListSortedByStateAndName(gymList: List<LocationInfo>): List<LocationInfo> {
        // Orders by state first and then by name inside each state, for example two gyms in one
        // state by name.
        return gymList.sortedWith(compareBy({ it.state }, { it.gymName }))
    }

    internal fun fillGymListAdapter(gymList: List<LocationInfo>) {
        // A new adapter is built on every call from a mutable copy, given a third of the screen
        // width in pixels taken from the system display metrics.
        gymListRecyclerView.adapter = GymListAdapter(gymList.toMutableList(), this, (Resources.getSystem().displayMetrics.widthPixels / 3))
        progressBar.visibility = View.GONE
        mainContainer.visibility = View.VISIBLE
    }

    /**
     * Receives the single fresh update from requestNewLocationData, stores it and restarts the
     * distance flow with the current list.
     */
    private val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            userLocationInformation = locationResult.lastLocation
            CoroutineScope(Dispatchers.Main + Job()).launch(Dispatchers.IO) {
                getGymListWithDistances(viewModel.locationState.gymLocationList)
            }
        }
    }

    private fun requestNewLocationData() {
        // numUpdates set to 1 makes the callback fire once, and the zero intervals ask for that
        // update right away.
        val mLocationRequest = LocationRequest()
        mLocationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        mLocationRequest.interval = 0
        mLocationRequest.fastestInterval = 0
        mLocationRequest.numUpdates = 1

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        mFusedLocationClient.requestLocationUpdates(
            mLocationRequest,
            mLocationCallback,
            Looper.myLooper()
        )
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True when either the GPS or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun checkPermissions(): Boolean {
        // Both coarse and fine location must be granted for the distance path.
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun askForPermission() {
        // Requested through the fragment, so the answer arrives in this fragment's
        // onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_ID)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == LOCATION_PERMISSION_ID) {
            // if permission denied
            if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                val job = Job()
                CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
                    val gymList = getGymListSortedByStateAndName(viewModel.locationState.gymLocationList)

                    withContext(Dispatchers.Main) {
                        fillGymListAdapter(gymList)
                    }
                }
            } else {
                onGymListDataReceived(viewModel.locationState.gymLocationList)
            }
        }
    }

    /**
     * Records the page view each time the fragment resumes.
     */
    override fun onResume() { super.onResume(); trackPageView(requireActivity(), "Locations; Other Gyms") }

    /**
     * Removing the callback first drops a pending single update once the views it would fill are
     * gone.
     */
    override fun onDestroyView() { mFusedLocationClient.removeLocationUpdates(mLocationCallback); super.onDestroyView() }
}
