/*
 * Connects the schedule layout to typed references for its button and seven per-day schedule
 * texts. inflate builds the tree, and bind requires sixteen children by id: a day label and a
 * schedule text for each of seven days, plus the button and a title. bind throws
 * NullPointerException naming the first child missing. The root must be a ConstraintLayout, and
 * the binding holds the root, the button and the seven schedule texts.
 */
package co.solterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.solterio.rooamapp.R;

public final class FragmentScheduleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain android.widget.Button, unlike the ProgressButton found under the same id name in the
   * verify-code binding.
   */
  @NonNull
  public final Button button;

  /**
   * Each day has its own field rather than an array, so code mapping a weekday to its view has to
   * pick the field by name; declaration order is alphabetical, not weekday order.
   */
  @NonNull
  public final TextView fridaySchedule;

  @NonNull
  public final TextView mondaySchedule;

  @NonNull
  public final TextView saturdaySchedule;

  @NonNull
  public final TextView sundaySchedule;

  @NonNull
  public final TextView thursdaySchedule;

  @NonNull
  public final TextView tuesdaySchedule;

  @NonNull
  public final TextView wednesdaySchedule;

  /**
   * Takes label and schedule views interleaved per day in alphabetical order of id, with title
   * placed between thursday_schedule and tuesday. All but the root and button are TextView, so a
   * swapped argument in bind's call would compile without complaint.
   */
  private FragmentScheduleBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView friday, @NonNull TextView fridaySchedule, @NonNull TextView monday,
      @NonNull TextView mondaySchedule, @NonNull TextView saturday,
      @NonNull TextView saturdaySchedule, @NonNull TextView sunday,
      @NonNull TextView sundaySchedule, @NonNull TextView thursday,
      @NonNull TextView thursdaySchedule, @NonNull TextView title, @NonNull TextView tuesday,
      @NonNull TextView tuesdaySchedule, @NonNull TextView wednesday,
      @NonNull TextView wednesdaySchedule) {
    this.rootView = rootView;
    this.button = button;
    this.fridaySchedule = fridaySchedule;
    this.mondaySchedule = mondaySchedule;
    this.saturdaySchedule = saturdaySchedule;
    this.sundaySchedule = sundaySchedule;
    this.thursdaySchedule = thursdaySchedule;
    this.tuesdaySchedule = tuesdaySchedule;
    this.wednesdaySchedule = wednesdaySchedule;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the layout root so bind can cast it; attaching, if
    // asked, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block funnels every failed lookup to the throw after it, with id naming the
    // failed view.
    missingId: {
      // Order is by id name, not by weekday: if both the monday and tuesday views are missing,
      // monday is checked first and is the one reported.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, R.id.friday);
      if (friday == null) {
        break missingId;
      }

      id = R.id.friday_schedule;
      TextView fridaySchedule = ViewBindings.findChildViewById(rootView, R.id.friday_schedule);
      if (fridaySchedule == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, R.id.monday);
      if (monday == null) {
        break missingId;
      }

      id = R.id.monday_schedule;
      TextView mondaySchedule = ViewBindings.findChildViewById(rootView, R.id.monday_schedule);
      if (mondaySchedule == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, R.id.saturday);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.saturday_schedule;
      TextView saturdaySchedule = ViewBindings.findChildViewById(rootView, R.id.saturday_schedule);
      if (saturdaySchedule == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, R.id.sunday);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.sunday_schedule;
      TextView sundaySchedule = ViewBindings.findChildViewById(rootView, R.id.sunday_schedule);
      if (sundaySchedule == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, R.id.thursday);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.thursday_schedule;
      TextView thursdaySchedule = ViewBindings.findChildViewById(rootView, R.id.thursday_schedule);
      if (thursdaySchedule == null) {
        break missingId;
      }

      // title comes from butterknife.R.id rather than the app's R, so the layout's title view must
      // carry that id.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, R.id.tuesday);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.tuesday_schedule;
      TextView tuesdaySchedule = ViewBindings.findChildViewById(rootView, R.id.tuesday_schedule);
      if (tuesdaySchedule == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, R.id.wednesday);
      if (wednesday == null) {
        break missingId;
      }

      id = R.id.wednesday_schedule;
      TextView wednesdaySchedule = ViewBindings.findChildViewById(rootView, R.id.wednesday_schedule);
      if (wednesdaySchedule == null) {
        break missingId;
      }

      // All sixteen views are present here; the root cast to ConstraintLayout is the last check
      // that can still fail.
      return new FragmentScheduleBinding((ConstraintLayout) rootView, button, friday, fridaySchedule,
          monday, mondaySchedule, saturday, saturdaySchedule, sunday, sundaySchedule, thursday,
          thursdaySchedule, title, tuesday, tuesdaySchedule, wednesday, wednesdaySchedule);
    }
    // Turns the recorded id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
