/*
 * Declares the Dagger component tree behind the app's Hilt injection. SingletonC is the root. Each
 * builder module names one child subcomponent and binds that child's Builder to the matching Hilt
 * builder interface, so Hilt's component managers can create child instances on demand. The tree
 * runs SingletonC to ServiceC and ActivityRetainedC, ActivityRetainedC to ActivityC and
 * ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC. The scope
 * annotation on each component ties its scoped bindings to the lifetime of one component instance.
 */
package com.eldarex.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.aigo.shared.di.SharedNetworkModule;
import com.eldarex.app.data.fullversion.FullVersionEntryPoint;
import com.eldarex.app.data.network.NetworkModule;
import com.eldarex.app.data.service.ReminderWorker_HiltModule;
import com.eldarex.app.di.AIConsentEntryPoint;
import com.eldarex.app.di.AppModule;
import com.eldarex.app.di.DeepLinkServiceEntryPoint;
import com.eldarex.app.ui.components.AlipayEntryPoint;
import com.eldarex.app.ui.components.LoginGateAuthEntryPoint;
import com.eldarex.app.ui.license.UnlockActivity_GeneratedInjector;
import com.eldarex.app.ui.license.UnlockViewModel_HiltModules;
import com.eldarex.app.ui.screens.alerts.AlertsViewModel_HiltModules;
import com.eldarex.app.ui.screens.assessment.GuidedAssessmentViewModel_HiltModules;
import com.eldarex.app.ui.screens.auth.LoginViewModel_HiltModules;
import com.eldarex.app.ui.screens.company.CompanyVerifyViewModel_HiltModules;
import com.eldarex.app.ui.screens.contract.ContractScanViewModel_HiltModules;
import com.eldarex.app.ui.screens.cost.CostEstimatorViewModel_HiltModules;
import com.eldarex.app.ui.screens.country.CountryDetailViewModel_HiltModules;
import com.eldarex.app.ui.screens.country.CountryListViewModel_HiltModules;
import com.eldarex.app.ui.screens.country.RouteDetailViewModel_HiltModules;
import com.eldarex.app.ui.screens.eligibility.EligibilityResultViewModel_HiltModules;
import com.eldarex.app.ui.screens.home.HomeViewModel_HiltModules;
import com.eldarex.app.ui.screens.home.WorkDecisionHomeViewModel_HiltModules;
import com.eldarex.app.ui.screens.membership.MembershipViewModel_HiltModules;
import com.eldarex.app.ui.screens.onboarding.OnboardingViewModel_HiltModules;
import com.eldarex.app.ui.screens.payoff.PayoffRiskViewModel_HiltModules;
import com.eldarex.app.ui.screens.profile.ProfileViewModel_HiltModules;
import com.eldarex.app.ui.screens.profile.WorkProfileWizardViewModel_HiltModules;
import com.eldarex.app.ui.screens.settings.ReviewSubmissionScreenEntryPoint;
import com.eldarex.app.ui.screens.settings.SettingsViewModel_HiltModules;
import com.eldarex.app.ui.screens.toolbox.JobMatchViewModel_HiltModules;
import com.eldarex.app.ui.screens.toolbox.ToolboxDecisionViewModel_HiltModules;
import com.eldarex.app.ui.screens.wage.WageCalculatorViewModel_HiltModules;
import com.eldarex.app.ui.viewmodel.AdPopupViewModel_HiltModules;
import com.eldarex.app.ui.viewmodel.AnalyticsViewModel_HiltModules;
import com.eldarex.app.ui.viewmodel.AppStateViewModel_HiltModules;
import com.eldarex.app.ui.viewmodel.ReleaseNotesViewModel_HiltModules;
import com.eldarex.app.ui.viewmodel.WorkFunnelViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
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
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class EldaRexApplication_HiltComponents {
  /**
   * The private constructor keeps this class a holder for nested declarations only, so it is never
   * instantiated.
   */
  private EldaRexApplication_HiltComponents() {
  }

  /**
   * Because the module lists ServiceC as a subcomponent, ServiceC becomes a child of whichever
   * component installs this module, which is SingletonC.
   */
  @Module(
      subcomponents = EldaRexApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Lets a request for Hilt's ServiceComponentBuilder be served by ServiceC.Builder; SingletonC
     * exposes it through ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(EldaRexApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, this makes ActivityRetainedC a direct child of the root.
   */
  @Module(
      subcomponents = EldaRexApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * SingletonC reaches this binding through the ActivityRetainedComponentBuilderEntryPoint it
     * implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        EldaRexApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created under a retained component and
   * sees its bindings.
   */
  @Module(
      subcomponents = EldaRexApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC exposes this builder through ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(EldaRexApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC rather than its
   * child.
   */
  @Module(
      subcomponents = EldaRexApplication_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Because subcomponents inherit their parent's bindings, this builder is also visible inside
     * ActivityC, where the view model factory entry points live.
     */
    @Binds
    ViewModelComponentBuilder bind(
        EldaRexApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes ViewC a child of the activity component.
   */
  @Module(
      subcomponents = EldaRexApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * ActivityC exposes this binding through ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(EldaRexApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragment components inherit activity-level bindings.
   */
  @Module(
      subcomponents = EldaRexApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * ActivityC hands this builder out through FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(EldaRexApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so ViewWithFragmentC sits one level below a fragment.
   */
  @Module(
      subcomponents = EldaRexApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * FragmentC exposes this builder through ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        EldaRexApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          NetworkModule.class,
          com.eldarex.app.data.service.ReminderWorker_HiltModule.class,
          SharedNetworkModule.class,
          EldaRexApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          EldaRexApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements EldaRexApplication_GeneratedInjector,
      FullVersionEntryPoint,
      AIConsentEntryPoint,
      DeepLinkServiceEntryPoint,
      AlipayEntryPoint,
      LoginGateAuthEntryPoint,
      ReviewSubmissionScreenEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Extends Hilt's ServiceComponentBuilder so ServiceCBuilderModule can bind it to that
     * interface.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AdPopupViewModel_HiltModules.KeyModule.class,
          AlertsViewModel_HiltModules.KeyModule.class,
          AnalyticsViewModel_HiltModules.KeyModule.class,
          AppStateViewModel_HiltModules.KeyModule.class,
          CompanyVerifyViewModel_HiltModules.KeyModule.class,
          ContractScanViewModel_HiltModules.KeyModule.class,
          CostEstimatorViewModel_HiltModules.KeyModule.class,
          CountryDetailViewModel_HiltModules.KeyModule.class,
          CountryListViewModel_HiltModules.KeyModule.class,
          EligibilityResultViewModel_HiltModules.KeyModule.class,
          GuidedAssessmentViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          JobMatchViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MembershipViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          PayoffRiskViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          ReleaseNotesViewModel_HiltModules.KeyModule.class,
          RouteDetailViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ToolboxDecisionViewModel_HiltModules.KeyModule.class,
          UnlockViewModel_HiltModules.KeyModule.class,
          WageCalculatorViewModel_HiltModules.KeyModule.class,
          EldaRexApplication_HiltComponents.ActivityCBuilderModule.class,
          EldaRexApplication_HiltComponents.ViewModelCBuilderModule.class,
          WorkDecisionHomeViewModel_HiltModules.KeyModule.class,
          WorkFunnelViewModel_HiltModules.KeyModule.class,
          WorkProfileWizardViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends ActivityRetainedComponentBuilder so ActivityRetainedCBuilderModule can bind it.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ActivityC injects exactly two activity types: it implements the injector interfaces for
   * MainActivity and UnlockActivity. It also supplies the default ViewModel factories through its
   * entry points, and through its builder modules it is the parent of both FragmentC and ViewC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          EldaRexApplication_HiltComponents.FragmentCBuilderModule.class,
          EldaRexApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      UnlockActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends ActivityComponentBuilder so ActivityCBuilderModule can bind it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AdPopupViewModel_HiltModules.BindsModule.class,
          AlertsViewModel_HiltModules.BindsModule.class,
          AnalyticsViewModel_HiltModules.BindsModule.class,
          AppStateViewModel_HiltModules.BindsModule.class,
          CompanyVerifyViewModel_HiltModules.BindsModule.class,
          ContractScanViewModel_HiltModules.BindsModule.class,
          CostEstimatorViewModel_HiltModules.BindsModule.class,
          CountryDetailViewModel_HiltModules.BindsModule.class,
          CountryListViewModel_HiltModules.BindsModule.class,
          EligibilityResultViewModel_HiltModules.BindsModule.class,
          GuidedAssessmentViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          JobMatchViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MembershipViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          PayoffRiskViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          ReleaseNotesViewModel_HiltModules.BindsModule.class,
          RouteDetailViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ToolboxDecisionViewModel_HiltModules.BindsModule.class,
          UnlockViewModel_HiltModules.BindsModule.class,
          WageCalculatorViewModel_HiltModules.BindsModule.class,
          WorkDecisionHomeViewModel_HiltModules.BindsModule.class,
          WorkFunnelViewModel_HiltModules.BindsModule.class,
          WorkProfileWizardViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extends ViewModelComponentBuilder so ViewModelCBuilderModule can bind it.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Extends ViewComponentBuilder so ViewCBuilderModule can bind it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * FragmentC inherits activity bindings and supplies fragment-level default ViewModel factories.
   * Its one module makes ViewWithFragmentC its child.
   */
  @Subcomponent(
      modules = EldaRexApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Extends FragmentComponentBuilder so FragmentCBuilderModule can bind it.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends ViewWithFragmentComponentBuilder so ViewWithFragmentCBuilderModule can bind it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
