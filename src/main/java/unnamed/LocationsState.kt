/*
 * Holds two gym location lists as mutable properties, both empty by default.
 */
package unnamed

import com.tordezo.location.model.LocationInfo
import com.tordezo.pac.models.locations.GymLocation

class LocationsState(

    var gymLocationList: List<LocationInfo> = listOf(),
    var gymLocationObjectList: List<GymLocation> = listOf()
)
