/*
 * Shows a location's weekly opening hours in a bottom sheet. newInstance stores the WeekSchedule
 * in the arguments under "LOCATION SCHEDULE", and getSchedule reads it back under that same key.
 * onViewCreated then fills one text view per weekday and makes the button dismiss the sheet. When
 * the dialog is shown it is forced to the expanded state, and a window animation style is set once
 * the activity is created.
 */
package co.solterio.app.location.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import co.solterio.app.location.domain.model.DaySchedule
import co.solterio.app.location.domain.model.WeekSchedule
import co.solterio.databinding.FragmentScheduleBinding
import co.solterio.rooamapp.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LocationScheduleFragment : BottomSheetDialogFragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layout: FragmentScheduleBinding

    /**
     * Returns empty text unless both open and close are present; otherwise the two values fill
     * location_day_schedule, open first. The first null check also covers a null schedule, so
     * schedule can be used without "?." afterwards.
     */
    private fun formatSchedule(schedule: DaySchedule?): String {
        if (schedule?.open == null) return ""
        if (schedule.close == null) return ""

        return getString(R.string.location_day_schedule, schedule.open, schedule.close)
    }

    /**
     * The key must match the one used in newInstance. Missing arguments or a missing value give
     * null.
     */
    private fun getSchedule(): WeekSchedule? = arguments?.getParcelable("LOCATION SCHEDULE")

    private fun initListeners() {
        layout.button.setOnClickListener {
            dismiss()
        }
    }

    private fun initViews() {
        // With no schedule, the day texts keep whatever the layout defines.
        val schedule = getSchedule() ?: return

        layout.mondaySchedule.text = formatSchedule(schedule.monday)
        layout.tuesdaySchedule.text = formatSchedule(schedule.tuesday)
        layout.wednesdaySchedule.text = formatSchedule(schedule.wednesday)
        layout.thursdaySchedule.text = formatSchedule(schedule.thursday)
        layout.fridaySchedule.text = formatSchedule(schedule.friday)
        layout.saturdaySchedule.text = formatSchedule(schedule.saturday)
        layout.sundaySchedule.text = formatSchedule(schedule.sunday)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.attributes?.windowAnimations = R.style.NeedHelpDialogAnimation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // When shown, the sheet container is found by the Material design_bottom_sheet id and
        // expanded, so it does not stop at its peek height.
        dialog.setOnShowListener {
            (it as BottomSheetDialog).findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without a parent, and uses the fragment's own layoutInflater instead of the
        // inflater parameter.
        layout = FragmentScheduleBinding.inflate(layoutInflater)

        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so layout is already assigned.
        initViews()
        initListeners()
    }

    companion object {
        fun newInstance(schedule: WeekSchedule): LocationScheduleFragment {
            val fragment = LocationScheduleFragment()
            val arguments = Bundle()

            arguments.putParcelable("LOCATION SCHEDULE", schedule)
            fragment.arguments = arguments

            return fragment
        }
    }
}
