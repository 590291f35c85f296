/*
 * Binds one trainer row in a RecyclerView: the name, a circular photo, a red outline when the
 * trainer is selected, and buttons that report to TrainersEvents. The bio button opens an
 * AlertDialog built from the trainer's coaching approach, specialties and certifications. The row
 * and the dialog both load images through getTrainerImage. That method decodes a Base64 image, or
 * falls back to a bundled default drawable, and loads the result with Coil.
 */
package com.tordezo.account.ui.plans.ptc

import android.app.AlertDialog
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.Transformation

import com.google.android.material.button.MaterialButton
import com.tordezo.account.R
import com.tordezo.account.databinding.TrainerEntryHolderBinding
import com.tordezo.extensions.getDp

import javax.inject.Inject

/**
 * Holds the row binding, and events receives every button click from this row and from its bio
 * dialog.
 */
class TrainerHolder @Inject constructor(private val events: TrainersEvents, val binding: TrainerEntryHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(trainer: Trainer) {
        // A trainer with a null or blank image gets no bio button. Any other trainer shows the
        // button.
        binding.moreAboutMeBtn.visibility = if (trainer.image.isNullOrBlank()) View.GONE else View.VISIBLE
        // Loads either the Base64 photo or the default drawable into the row's image view.
        binding.trainerImage.let {
            getTrainerImage(trainer, it)
        }
        binding.name.text = trainer.trainerName
        // The select button does not pass the trainer; it only asks the listener for its
        // confirmation information.
        binding.selectTrainer.setOnClickListener {
            events.confirmationDialogInformation()
        }

        // Selected rows get a 10dp red stroke, and invalidate asks the root to redraw with it.
        if (trainer.isSelected) {
            binding.container.strokeWidth = 10.getDp()
            binding.container.strokeColor = binding.root.context.resources.getColor(R.color.vsRed)
            binding.root.invalidate()
        } else {
            // Unselected rows draw the stroke in transparent, so no outline shows.
            binding.container.strokeColor = binding.root.context.resources.getColor(android.R.color.transparent)
        }
        // A new dialog is built on every tap, using the clicked view's context.
        binding.moreAboutMeBtn.setOnClickListener {
            val context = it.context
            createCustomTrainerBio(trainer, context)
        }
    }

    /**
     * Builds and shows a modal bio dialog from the dialog_trainer_bio layout. Views for empty
     * sections are set to GONE so they take no space.
     */
    private fun createCustomTrainerBio(trainer: Trainer, context: Context) {
        val builder = AlertDialog.Builder(context)
        // The dialog is created before its content so the button listeners below can close it. Its
        // view is attached with setView just before show.
        val dialog = builder.create()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_trainer_bio, null)
        val backButton = dialogView.findViewById<TextView>(R.id.back_button)
        val bookButton = dialogView.findViewById<MaterialButton>(R.id.book_button)
        val trainerBioImage = dialogView.findViewById<ImageView>(R.id.trainer_bio_image)
        val trainerName = dialogView.findViewById<TextView>(R.id.trainer_name)
        val coachingStyle = dialogView.findViewById<TextView>(R.id.trainer_coaching_style)
        val specialtiesText = dialogView.findViewById<TextView>(R.id.trainer_specialties)
        val credentialsText = dialogView.findViewById<TextView>(R.id.trainer_credentials)
        val credentialsTitle = dialogView.findViewById<TextView>(R.id.credentials_title)
        val specialtiesTitle = dialogView.findViewById<TextView>(R.id.specialties_title)

        trainerName.text = trainer.trainerName
        trainer.coachingApproach.let {
            // Only a non-null, empty approach hides the style text; null or any other value is
            // assigned as the text.
            if (it != null && it.isEmpty()) coachingStyle.visibility = View.GONE else coachingStyle.text = trainer.coachingApproach
        }

        getTrainerImage(trainer, trainerBioImage)
        // Stays empty when specialties is null, which leaves both specialty views visible with
        // empty text.
        var specialtiesString = ""
        trainer.specialties?.let {
            if (it.isEmpty()) {
                specialtiesText.visibility = View.GONE
                specialtiesTitle.visibility = View.GONE
            } else {
                // count marks the last item so that it gets no trailing newline: specialties A, B
                // and C give three bullet lines joined by two newlines.
                var count = 1
                trainer.specialties?.forEach { specialty ->
                    if (count == trainer.specialties?.size) {
                        specialtiesString += "\u2022 ${specialty?.specialty}"
                    } else {
                        specialtiesString += "\u2022 ${specialty?.specialty}" + "\n"
                    }
                    count++
                }
            }
        }

        // Built the same way as specialtiesString, with the same last-item check.
        var certificationsString = ""
        trainer.certifications?.let {
            if (it.isEmpty()) {
                credentialsText.visibility = View.GONE
                credentialsTitle.visibility = View.GONE
            } else {
                var count = 1
                trainer.certifications?.forEach { certification ->
                    if (count == trainer.certifications?.size) {
                        certificationsString += "\u2022 ${certification?.certification}"
                    } else {
                        certificationsString += "\u2022 ${certification?.certification}" + "\n"
                    }
                    count++
                }
            }
        }
        specialtiesText.text = specialtiesString
        // Covers a null certifications list, where the let block above never ran. For an empty
        // list these views are already hidden.
        if (certificationsString.isBlank()) {
            credentialsText.visibility = View.GONE
            credentialsTitle.visibility = View.GONE
        }
        credentialsText.text = certificationsString
        backButton.setOnClickListener {
            dialog.cancel()
        }
        // Booking raises the same event as the row's select button and then closes the dialog.
        bookButton.setOnClickListener {
            events.confirmationDialogInformation()
            dialog.cancel()
        }

        dialog.setView(dialogView)
        // A touch outside the dialog does not close it; the back and book buttons cancel it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Used for both the row image and the bio dialog image. A null or blank image string loads
     * default_trainer_image. Every branch applies CircleCropTransformation and enqueues an
     * asynchronous Coil request that targets the view.
     */
    fun getTrainerImage(trainer: Trainer, trainerImageView: ImageView) {
        trainer.image?.let {
            if (it.isBlank()) {
                val transform: Transformation = CircleCropTransformation()
                val resourceId = R.drawable.default_trainer_image
                val imageLoader = Coil.imageLoader(trainerImageView.context)
                val request = ImageRequest.Builder(trainerImageView.context)
                    .data(resourceId)
                    .target(trainerImageView)
                    .transformations(transform)
                    .build()
                imageLoader.enqueue(request)
            } else {
                trainerImageView.visibility = View.VISIBLE
                // The image string is read as Base64 with default flags, and the decoded Bitmap is
                // handed to Coil as the request data.
                val bytes = Base64.decode(trainer.image, Base64.DEFAULT)
                val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                val transform: Transformation = CircleCropTransformation()
                val imageLoader = Coil.imageLoader(trainerImageView.context)
                val request = ImageRequest.Builder(trainerImageView.context)
                    .data(bmp)
                    .target(trainerImageView)
                    .transformations(transform)
                    .build()
                imageLoader.enqueue(request)
            }
        }?: kotlin.run{
            val transform: Transformation = CircleCropTransformation()
            val resourceId = R.drawable.default_trainer_image
            val imageLoader = Coil.imageLoader(trainerImageView.context)
            val request = ImageRequest.Builder(trainerImageView.context)
                .data(resourceId)
                .target(trainerImageView)
                .transformations(transform)
                .build()
            imageLoader.enqueue(request)
        }
    }
}
