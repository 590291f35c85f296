/*
 * Shows a mutable list of LocationInfo entries as gym cards in a RecyclerView, with name, address,
 * home-gym badge, distance and a remote image on each card. A tap on a card's view button is
 * passed to the GymListInteractor with the row position and gym id. The image decode size comes
 * from one ResizeOptions shared by every bind. The first image view to be measured stores its
 * size, and until then binds use a square of estimatedImageSize.
 */
package com.tordezo.location.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tordezo.location.R
import com.tordezo.location.model.LocationInfo

// custom adapter class to support rendering of instanced Gym objects
class GymListAdapter(private val gymCards: MutableList<LocationInfo>,
                     private val itemClickListener: GymListInteractor,
                     private val estimatedImageSize: Int) : RecyclerView.Adapter<GymListAdapter.GymCardViewHolder>() {
    /**
     * Stable ids let RecyclerView track rows by getItemId rather than by position. The flag can
     * only be set before an observer is attached, which running it in init ensures.
     */
    init { setHasStableIds(true) }
    /**
     * Size of a measured gym image view, shared by all rows. It stays null until one image view
     * has been measured, and is then reused for every later bind.
     */
    private var resizeOptions: ResizeOptions? = null

    // hold the information of a Gym object's view
    inner class GymCardViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val homeGym: TextView = itemView.findViewById(R.id.my_home_gym_label)
        val gymName: TextView = itemView.findViewById(R.id.gym_name_label)
        val gymAddress: TextView = itemView.findViewById(R.id.address_label)
        val distanceLabel: TextView = itemView.findViewById(R.id.distance_label)

        val viewButton: Button = itemView.findViewById(R.id.view_button)
        val gymImage: SimpleDraweeView = itemView.findViewById(R.id.gym_image_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GymCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_gym_card, parent, false)
        // Turns off nested scrolling on the parent, so the list does not take part in nested
        // scroll dispatch with an enclosing scrolling view. This runs on every holder creation.
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return GymCardViewHolder(view)
    }

    // number of gym cards in the list
    override fun getItemCount(): Int = gymCards.size

    // stable id of the gym card at the given index
    override fun getItemId(position: Int): Long = gymCards[position].gymId.hashCode().toLong()

    // bind the gym at the given index to a recycled view holder
    override fun onBindViewHolder(holder: GymCardViewHolder, position: Int) {
        val gym = gymCards[position]

        // Binding again replaces the previous listener, so a recycled holder reports only the gym
        // it currently shows.
        holder.viewButton.setOnClickListener {
            itemClickListener.getGymIdOnClick(position, gym.gymId)
        }

        holder.gymName.text = gym.gymName
        holder.gymAddress.text = gym.address

        // Both branches are needed because recycled holders keep the visibility from their
        // previous gym.
        if(gym.isHomeGym) {
            holder.homeGym.visibility = View.VISIBLE
        } else {
            holder.homeGym.visibility = View.GONE
        }

        // A distance of 2.5 shows "2.5 miles" and "away" on two lines. A null distance clears the
        // text so a recycled holder does not show an old value.
        if(gym.distanceFromUser != null) {
            holder.distanceLabel.text = "${gym.distanceFromUser} miles\naway"
        } else {
            holder.distanceLabel.text = ""
        }

        // Measure the image once for later binds; use the estimated size until then
        var resizeOptions = this.resizeOptions
        if (resizeOptions == null) {
            with(holder.gymImage) {
                // A view that is laid out with no layout pending has a current width and height,
                // so the size can be stored at once.
                if (isLaidOut && !isLayoutRequested) {
                    this@GymListAdapter.resizeOptions = ResizeOptions(holder.gymImage.width, holder.gymImage.height)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                        ) {
                            // The listener removes itself, so the size is stored only on the first
                            // layout change.
                            v.removeOnLayoutChangeListener(this)
                            this@GymListAdapter.resizeOptions = ResizeOptions(holder.gymImage.width, holder.gymImage.height)
                        }
                    })
                }
                // Even when the size was just stored, this bind decodes at the estimated square,
                // so 300 gives 300×300. The measured size applies from the next bind.
                resizeOptions = ResizeOptions(estimatedImageSize, estimatedImageSize)
            }
        }

        val backendImage = Uri.parse(gym.gymImageURL)
        val request = ImageRequestBuilder.newBuilderWithSource(backendImage).setResizeOptions(resizeOptions).build()
        holder.gymImage.setImageRequest(request)
    }
}
