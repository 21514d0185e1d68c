/*
 * Shows one step of an intro sequence: its image, title, description and up to two buttons. The
 * step travels as a uid in the fragment arguments and is resolved and cached on first use through
 * getIntro. The positive button runs a step-specific action chosen by the intro's type string. The
 * negative button skips that action. Either path ends by posting an OnNextIntroPage event on the
 * bus instead of changing pages directly.
 */
package com.pritelor.core.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritelor.core.AppError;
import com.pritelor.core.auth.AuthAction;
import com.pritelor.core.model.AttendeeStatus;
import com.pritelor.core.model.Intro;
import com.pritelor.core.model.Product;
import com.pritelor.core.util.StringUtil;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;
import com.selbero.azimov.controllers.DialogController;
import com.selbero.azimov.fragments.Azimov_F;
import com.selbero.azimov.fragments.IntroPager_F;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.util.ImageUtil;

/**
 * Panel that displays the contents of a single intro step.
 */
public class Intro_Fragment extends Azimov_F {

  /** Arguments */
  private static final String ARG_INTRO = "ARG_INTRO";

  /** Our cached intro */
  private Intro mIntro;

  /**
   * Create a new intro fragment for the given intro.
   *
   * @param intro the intro for this screen
   * @return the newly created fragment
   */
  public static Intro_Fragment newInstance(Intro intro) {
    // The fragment carries only what getBundle stores, so the Intro object itself is rebuilt later
    // from its uid by getIntro.
    Bundle args = getBundle(intro);
    Intro_Fragment fragment = new Intro_Fragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Build a bundle for an intro.
   *
   * @param intro the intro to build for
   */
  public static Bundle getBundle(Intro intro) {
    Bundle args = new Bundle();
    // Only the uid is kept, so an Intro passed in here must have one for getIntro to resolve it
    // later.
    args.putString(ARG_INTRO, intro.getUid());
    return args;
  }

  /**
   * @return the intro for this fragment
   */
  public Intro getIntro() {
    // Resolved lazily from the uid in the arguments and then cached, so later calls reuse the same
    // object. Calling this before arguments are set would fail on the null Bundle.
    if (mIntro == null) {
      mIntro = (Intro) Intro.helper().createWithUid(getArguments().getString(ARG_INTRO));
    }
    return mIntro;
  }

  @Override
  public boolean registerBusProviderOnCreateOnDestroy() {
    return true;
  }

  /**
   * Replace first and last name of a user in the title of the 'input' text view.
   */
  private void replaceUserFullNameInTitle(TextView titleTV) {
    String name = titleTV.getText().toString();
    // The title text is passed through StringUtil.inject with a null second argument, and the
    // result replaces the title.
    name = StringUtil.inject(name, null);
    titleTV.setText(name);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_intro, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final Intro intro = getIntro();

    ImageView image = (ImageView) view.findViewById(R.id.image);
    ImageUtil.PopulateImageView.with(image, intro.getPictureUrl()).run();

    final TextView titleTV = (TextView) view.findViewById(R.id.title);
    titleTV.setText(intro.getName());
    // A throwaway log-in AuthAction is built only to ask isLoggedIn, so the title is rewritten
    // here only when a user is already logged in; otherwise it happens after a successful "login"
    // action.
    if (new AuthAction(AuthAction.Type.ACTION_LOG_IN, null).isLoggedIn()) {
      replaceUserFullNameInTitle(titleTV);
    }
    TextView desc = (TextView) view.findViewById(R.id.desc);
    desc.setText(intro.getDesc());

    Button positive = (Button) view.findViewById(R.id.action_positive);
    positive.setText(intro.getActionText());
    positive.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        takeAction(intro);
      }
    });

    Button negative = (Button) view.findViewById(R.id.action_negative);
    // Plain and mandatory steps hide the skip button, so the only way forward is the positive
    // action. The label comes from Settings with R.string.no_thanks passed as the second argument.
    if ("plain".equals(intro.getTypeString()) || intro.isMandatory()) {
      negative.setVisibility(View.GONE);
    } else {
      negative.setText(
          Settings.getString("SEMANTICS_intro_button_next", R.string.no_thanks));
      negative.setVisibility(View.VISIBLE);
      negative.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          goToNextIntroPage();
        }
      });
    }
  }

  private void takeAction(Intro intro) {

    // get the action type
    String type = intro.getTypeString();
    // In the AuthAction branches, the page advances only when the callback reports success. A
    // failure that carries an error shows it, and a failure without an error leaves the user on
    // this step. Any unrecognised type advances at once.
    if ("login".equals(type)) {
      new AuthAction(getActivity(), AuthAction.Type.ACTION_LOG_IN, null,
          new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean authenticated,
                @Nullable AppError error) {
              if (authenticated) {
                // update title with user name
                View rootView = getView();
                if (rootView != null) {
                  TextView titleTV = (TextView) rootView.findViewById(R.id.title);
                  if (titleTV != null) {
                    replaceUserFullNameInTitle(titleTV);
                  }
                }
                // enqueue next page
                goToNextIntroPage();
              } else if (error != null) {
                AppError.showError(error);
              }
            }
          }).enqueue();
    } else if ("attendees_optin".equals(type)) {
      // The indicator is hidden in the callback.
      showActivityIndicator();
      AuthAction optIn = new AuthAction(getActivity(), AuthAction.Type.ACTION_ATTENDEE_OPT_IN, null,
          new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean authenticated,
                @Nullable AppError error) {
              // The indicator is hidden before checking the result, so it goes away on both
              // success and failure.
              hideActivityIndicator();
              if (authenticated) {
                goToNextIntroPage();
              } else if (error != null) {
                AppError.showError(error);
              }
            }
          });
      // The action sends the visibility stored in the profile, which opting in sets first
      AttendeeStatus.sharedInstance().setProfileVisible(true, optIn);
      optIn.enqueue();
    } else if ("import_linkedin".equals(type)) {
      final DialogFragment progressDialog = DialogController.showLoadingDialog();
      new AuthAction(getActivity(), AuthAction.Type.ACTION_ATTENDEE_PROFILE_IMPORT, null,
          new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean authenticated,
                @Nullable AppError error) {
              // The loading dialog may be null or already removed by the time the action
              // completes, so it is dismissed only while it is still added.
              if (progressDialog != null && progressDialog.isAdded()) {
                progressDialog.dismiss();
              }
              if (authenticated) {
                goToNextIntroPage();
              } else if (error != null) {
                AppError.showError(error);
              }
            }
          }).enqueue();
    } else if ("ibeacon".equals(type)) {
      showActivityIndicator();
      // Enabling the beacon service is not awaited; the page advances right after the call.
      Product.getInstance().getBeaconService().enable();
      goToNextIntroPage();
    } else if ("activate_badge".equals(type)) {
      new AuthAction(getActivity(), AuthAction.Type.ACTION_ACTIVATE_BADGE, null,
          new AuthAction.IListener() {
            @Override
            public void complete(@NonNull AuthAction action, boolean active,
                @Nullable AppError error) {
              if (active) {
                goToNextIntroPage();
              } else if (error != null) {
                AppError.showError(error);
              }
            }
          }).enqueue();
    } else {
      goToNextIntroPage();
    }
  }

  /**
   * Go to next intro page.
   */
  private void goToNextIntroPage() {
    // Moving to the next page is left to whatever subscribes to this event on the shared bus.
    BusProvider.getInstance().post(new IntroPager_F.OnNextIntroPage());
  }
}
