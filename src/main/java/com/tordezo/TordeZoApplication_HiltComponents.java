/*
 * Declares the Dagger component tree for the app: a root singleton component holding app-wide
 * modules, and subcomponents scoped to retained activity state, services, activities, fragments,
 * plain views, views inside fragments and view models. Each child is linked to its parent through
 * a small builder module installed in the parent. SingletonC installs the retained and service
 * builders, ActivityRetainedC installs the activity and view model builders, ActivityC installs
 * the fragment and view builders, and FragmentC installs the view-with-fragment builder. Injection
 * into an Android class works because the component at that class's level implements the class's
 * injector interface.
 */
package com.tordezo;

import com.tordezo.account.ui.AccountFragment_GeneratedInjector;
import com.tordezo.account.ui.accountinfo.AccountInfoFragment_GeneratedInjector;
import com.tordezo.account.ui.accountinfo.EditAccountInfoActivity_GeneratedInjector;
import com.tordezo.account.ui.accountinfo.EditAccountInfoFragment_GeneratedInjector;
import com.tordezo.account.ui.accountinfo.EditEmergencyContactsActivity_GeneratedInjector;
import com.tordezo.account.ui.changepassword.ChangePasswordActivity_GeneratedInjector;
import com.tordezo.account.ui.guest.AddGuestDetails_GeneratedInjector;
import com.tordezo.account.ui.guest.AddGuestPassActivity_GeneratedInjector;
import com.tordezo.account.ui.kidcare.registerchildren.AddKidActivity_GeneratedInjector;
import com.tordezo.account.ui.kidcare.registerchildren.KidCareRegisteredChildrenActivity_GeneratedInjector;
import com.tordezo.account.ui.kidcare.registerchildren.KidEmergencyContactActivity_GeneratedInjector;
import com.tordezo.account.ui.kidcare.registerchildren.RegisterKidActivity_GeneratedInjector;
import com.tordezo.account.ui.kidcare.registerchildren.ViewWaiverActivity_GeneratedInjector;
import com.tordezo.account.ui.managechildren.ManageChildDetailsActivity_GeneratedInjector;
import com.tordezo.account.ui.managechildren.ManageEditChildDetailsActivity_GeneratedInjector;
import com.tordezo.account.ui.plans.cancelfreezeplan.CancelFreezeActivity_GeneratedInjector;
import com.tordezo.account.ui.plans.ptc.PTCConfirmationDialog_GeneratedInjector;
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationFragment_GeneratedInjector;
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationViewModel_HiltModules;
import com.tordezo.account.ui.plans.purchase.PurchaseActivity_GeneratedInjector;
import com.tordezo.account.viewmodel.accountinfo.EditAccountInfoViewModel_HiltModules;
import com.tordezo.addmember.ui.activities.AddMemberActivity_GeneratedInjector;
import com.tordezo.addmember.ui.activities.LinkedMemberDetailActivity_GeneratedInjector;
import com.tordezo.addmember.ui.activities.PolicyAgreementActivity_GeneratedInjector;
import com.tordezo.addmember.ui.activities.ReactivateMemberActivity_GeneratedInjector;
import com.tordezo.checkin.di.DataModule;
import com.tordezo.checkin.ui.CheckInFragment_GeneratedInjector;
import com.tordezo.checkin.ui.activity.LivenessActivity_GeneratedInjector;
import com.tordezo.checkin.viewmodel.CheckInViewModel_HiltModules;
import com.tordezo.di.CoreModule;
import com.tordezo.di.CoreModuleBinds;
import com.tordezo.di.PresentationModule;
import com.tordezo.home.ui.HomeFragment_GeneratedInjector;
import com.tordezo.home.ui.ThirtyDayJourneyFragment_GeneratedInjector;
import com.tordezo.home.viewmodel.HomeViewModel_HiltModules;
import com.tordezo.home.viewmodel.ThirtyDayJourneyViewModel_HiltModules;
import com.tordezo.location.ui.GymDetailsActivity_GeneratedInjector;
import com.tordezo.location.ui.GymDetailsFragment_GeneratedInjector;
import com.tordezo.location.ui.LocationsActivity_GeneratedInjector;
import com.tordezo.login.ui.LoginActivity_GeneratedInjector;
import com.tordezo.login.ui.RegisterNewUserActivity_GeneratedInjector;
import com.tordezo.login.ui.ResetPasswordActivity_GeneratedInjector;
import com.tordezo.login.ui.SetNewPasswordActivity_GeneratedInjector;
import com.tordezo.login.ui.SplashActivity_GeneratedInjector;
import com.tordezo.login.ui.fragment.LoginFragment_GeneratedInjector;
import com.tordezo.login.viewmodel.LoginViewModel_HiltModules;
import com.tordezo.main.ui.MainActivity_GeneratedInjector;
import com.tordezo.main.ui.SettingsActivity_GeneratedInjector;
import com.tordezo.main.ui.SettingsFragment_GeneratedInjector;
import com.tordezo.main.viewmodel.MainViewModel_HiltModules;
import com.tordezo.myactivity.ui.activitiy.BadgeDetailsActivity_GeneratedInjector;
import com.tordezo.myactivity.ui.activitiy.ReferralTermsAndConditionsActivity_GeneratedInjector;
import com.tordezo.myactivity.ui.activitiy.RulesAndFaqsActivity_GeneratedInjector;
import com.tordezo.pac.di.DataModuleBinds;
import com.tordezo.pac.di.NetworkModule;
import com.tordezo.pac.di.PacEntryPoint;
import com.tordezo.payment.ui.AddPaymentActivity_GeneratedInjector;
import com.tordezo.payment.ui.EditPaymentActivity_GeneratedInjector;
import com.tordezo.payment.ui.LinkedMemberAddPayment_GeneratedInjector;
import com.tordezo.payment.ui.LinkedMemberViewPaymentActivity_GeneratedInjector;
import com.tordezo.payment.ui.PlanAndBillingInfo_GeneratedInjector;
import com.tordezo.payment.ui.ViewPaymentMethodActivity_GeneratedInjector;
import com.tordezo.popup.BarCodeCheckInDialog_GeneratedInjector;
import com.tordezo.purchase.success.PurchaseAddonSuccessActivity_GeneratedInjector;
import com.tordezo.purchase.ui.PurchaseAddOnsActivity_GeneratedInjector;
import com.tordezo.schedule.ui.ClassDetailsActivity_GeneratedInjector;
import com.tordezo.schedule.ui.ClassDetailsFragment_GeneratedInjector;
import com.tordezo.schedule.ui.EditBookingScreen_GeneratedInjector;
import com.tordezo.schedule.ui.ScheduleFiltersActivity_GeneratedInjector;
import com.tordezo.schedule.ui.ScheduleFragment_GeneratedInjector;
import com.tordezo.schedule.ui.StudioBookStationScreen_GeneratedInjector;
import com.tordezo.schedule.ui.VideoFullScreenActivity_GeneratedInjector;
import com.tordezo.whatsnew.ui.WhatsNewActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the nested component, builder and module types; every useful member is a
 * static nested type.
 */
public final class TordeZoApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; nothing reads instance state here.
   */
  private TordeZoApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CoreModule.class,
          CoreModuleBinds.class,
          DataModule.class,
          com.tordezo.pac.di.DataModule.class,
          DataModuleBinds.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          PresentationModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements TordeZoApplication_GeneratedInjector,
      PacEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          CheckInViewModel_HiltModules.KeyModule.class,
          EditAccountInfoViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PersonalTrainingConsultationViewModel_HiltModules.KeyModule.class,
          ThirtyDayJourneyViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder. ActivityRetainedCBuilderModule exposes it as the library's
    // ActivityRetainedComponentBuilder type, which is what the retained component manager asks
    // for.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Reached through ServiceCBuilderModule as ServiceComponentBuilder, which the service
     * component manager retrieves via the root's entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Per-activity child of ActivityRetainedC. It implements one injector interface for each
   * activity that takes injection, so an activity missing from this list has no inject method to
   * call. It installs the default view model factory module, which lets activities get Hilt's
   * factory. It also installs the fragment and view builder modules, which makes FragmentC and
   * ViewC its children so they can see activity-scoped bindings.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements EditAccountInfoActivity_GeneratedInjector,
      EditEmergencyContactsActivity_GeneratedInjector,
      ChangePasswordActivity_GeneratedInjector,
      AddGuestDetails_GeneratedInjector,
      AddGuestPassActivity_GeneratedInjector,
      AddKidActivity_GeneratedInjector,
      KidCareRegisteredChildrenActivity_GeneratedInjector,
      KidEmergencyContactActivity_GeneratedInjector,
      RegisterKidActivity_GeneratedInjector,
      ViewWaiverActivity_GeneratedInjector,
      ManageChildDetailsActivity_GeneratedInjector,
      ManageEditChildDetailsActivity_GeneratedInjector,
      CancelFreezeActivity_GeneratedInjector,
      PurchaseActivity_GeneratedInjector,
      AddMemberActivity_GeneratedInjector,
      LinkedMemberDetailActivity_GeneratedInjector,
      PolicyAgreementActivity_GeneratedInjector,
      ReactivateMemberActivity_GeneratedInjector,
      LivenessActivity_GeneratedInjector,
      GymDetailsActivity_GeneratedInjector,
      LocationsActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      RegisterNewUserActivity_GeneratedInjector,
      ResetPasswordActivity_GeneratedInjector,
      SetNewPasswordActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      BadgeDetailsActivity_GeneratedInjector,
      ReferralTermsAndConditionsActivity_GeneratedInjector,
      RulesAndFaqsActivity_GeneratedInjector,
      AddPaymentActivity_GeneratedInjector,
      EditPaymentActivity_GeneratedInjector,
      LinkedMemberAddPayment_GeneratedInjector,
      LinkedMemberViewPaymentActivity_GeneratedInjector,
      PlanAndBillingInfo_GeneratedInjector,
      ViewPaymentMethodActivity_GeneratedInjector,
      PurchaseAddonSuccessActivity_GeneratedInjector,
      PurchaseAddOnsActivity_GeneratedInjector,
      ClassDetailsActivity_GeneratedInjector,
      EditBookingScreen_GeneratedInjector,
      ScheduleFiltersActivity_GeneratedInjector,
      StudioBookStationScreen_GeneratedInjector,
      VideoFullScreenActivity_GeneratedInjector,
      WhatsNewActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Exposed as ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
    // installs; the activity component manager obtains it through the
    // ActivityComponentBuilderEntryPoint on ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements AccountFragment_GeneratedInjector,
      AccountInfoFragment_GeneratedInjector,
      EditAccountInfoFragment_GeneratedInjector,
      PTCConfirmationDialog_GeneratedInjector,
      PersonalTrainingConsultationFragment_GeneratedInjector,
      CheckInFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      ThirtyDayJourneyFragment_GeneratedInjector,
      GymDetailsFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      BarCodeCheckInDialog_GeneratedInjector,
      ClassDetailsFragment_GeneratedInjector,
      ScheduleFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Exposed as FragmentComponentBuilder by FragmentCBuilderModule, which ActivityC installs.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Exposed as ViewComponentBuilder by ViewCBuilderModule; the view component manager reaches it
     * through ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Exposed as ViewWithFragmentComponentBuilder; the view component manager reaches it through
     * the entry point on FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          CheckInViewModel_HiltModules.BindsModule.class,
          EditAccountInfoViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PersonalTrainingConsultationViewModel_HiltModules.BindsModule.class,
          ThirtyDayJourneyViewModel_HiltModules.BindsModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Exposed as ViewModelComponentBuilder by ViewModelCBuilderModule; HiltViewModelFactory uses
    // it to build a fresh ViewModelC for each view model it creates.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed by FragmentC. Naming ViewWithFragmentC under subcomponents is what makes it a child
   * of FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets callers that ask for the library builder type receive ViewWithFragmentC's builder
     * without naming the concrete type.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, which makes ViewC a child of the activity component rather than of a
   * fragment.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Binds ViewC's builder to the generic ViewComponentBuilder that the view component manager
     * requests.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityC, so each FragmentC sits under the activity component of its host
   * activity.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentC's builder to the FragmentComponentBuilder type returned by the fragment
     * builder entry point.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, placing ActivityC below the retained component so activity
   * instances share retained-scope objects.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds ActivityC's builder to ActivityComponentBuilder, the type returned by
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, making ActivityRetainedC a direct child of the root component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Binds ActivityRetainedC's builder to ActivityRetainedComponentBuilder, which the root
     * exposes through its retained builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so ViewModelC sees retained bindings such as SavedStateHandle
   * but no activity or fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelC's builder to ViewModelComponentBuilder, the type HiltViewModelFactory is
     * given.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by SingletonC, so ServiceC is a direct child of the root and shares no
   * activity-level state.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binds ServiceC's builder to ServiceComponentBuilder, which the root exposes through
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
