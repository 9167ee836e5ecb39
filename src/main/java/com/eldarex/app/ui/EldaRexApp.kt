/*
 * Root composable that gates the UI in stages and then layers app-wide overlays over the
 * navigation host. It shows the launch screen for a fixed delay, then onboarding until the state
 * says it was seen, and only then registers the remaining effects and draws the main Box. Inside
 * that Box the nav host sits underneath, with the assistant overlay, renewal dialog, ad popup,
 * release notes and AI consent dialog composed over it. Shared flags such as renewalPopupVisible,
 * isOnMembershipScreen and activePopup decide which overlays may appear, so they do not stack.
 * PaywallPromptManager is initialised at start and then fed launch counts, membership changes and
 * membership-screen presentation.
 */
package com.eldarex.app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.aigo.shared.assistant.AigoAssistantOverlay
import com.eldarex.app.di.AIConsentEntryPoint
import com.eldarex.app.di.DeepLinkServiceEntryPoint
import com.eldarex.app.ui.components.AIDataConsentDialog
import com.eldarex.app.ui.components.AdPopupDialog
import com.eldarex.app.ui.components.LaunchScreen
import com.eldarex.app.ui.components.ReleaseNotesDialog
import com.eldarex.app.ui.navigation.AppNavHost
import com.eldarex.app.ui.navigation.AppRoute
import com.eldarex.app.ui.navigation.navigateSafe
import com.eldarex.app.ui.screens.onboarding.OnboardingScreen
import com.eldarex.app.ui.viewmodel.AdPopupViewModel
import com.eldarex.app.ui.viewmodel.AppStateViewModel
import com.eldarex.app.ui.viewmodel.ReleaseNotesViewModel
import com.eldarex.app.util.AppEvent
import com.eldarex.app.util.AppEventBus
import com.eldarex.app.util.PaywallPromptManager
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val PREF_LAST_RENEWAL_POPUP_DATE = "last_membership_renewal_popup_date"

private const val ZHENGGAI_DISABLES_AUTO_POPUPS = true

/**
 * Route strings of the bottom tabs, collected into a set so currentRoute can be tested against
 * them by string equality.
 */
private val TAB_ROUTES = AppRoute.bottomTabRoutes.map { it.route }.toSet()

/**
 * Route strings tested together with TAB_ROUTES when the current route changes; they cover the
 * membership, login, onboarding, assessment, settings, legal, about and review-submission screens.
 */
private val PAYWALL_EXEMPT_ROUTES = setOf(
    AppRoute.Membership.route,
    AppRoute.Login.route,
    AppRoute.Onboarding.route,
    AppRoute.GuidedAssessment.route,
    AppRoute.Settings.route,
    AppRoute.UserAgreement.route,
    AppRoute.PrivacyPolicy.route,
    AppRoute.About.route,
    AppRoute.ReviewSubmission.route
)

/**
 * model defaults to the Hilt view model; its uiState supplies the onboarding flag, the membership
 * flag and the global config read below.
 */
@Composable
fun EldaRexApp(model: AppStateViewModel = hiltViewModel()) {
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null until the nav host below has composed, which covers the whole launch-screen and
    // onboarding phase, since AppNavHost is only reached after them.
    val currentRoute = backStackEntry?.destination?.route
    val uiState by model.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // Starts true, so the very first frame takes the launch-screen branch.
    var launchScreenVisible by remember { mutableStateOf(true) }
    val context = LocalContext.current
    // Unwraps the context to its hosting Activity, if any
    val activity = remember(context) {
        var ctx: Context = context
        // Walks the wrapper chain until it reaches an Activity or a context that is not a wrapper.
        // The result is null when no Activity is in the chain.
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        ctx as? Activity
    }
    // Kept as a MutableState object, not only as a delegate, so the same instance can be handed to
    // RenewalReminderCollector; the dialog, the event collector and that collector all use one
    // flag.
    val renewalPopupState = remember { mutableStateOf(false) }
    var renewalPopupVisible by renewalPopupState
    // Resolved once per composition with no key, so the same manager instance backs showGate and
    // both dialog callbacks.
    val aiConsentManager = remember {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            AIConsentEntryPoint::class.java
        ).aiConsentManager()
    }
    val showAIConsentGate by aiConsentManager.showGate.collectAsState()
    // Written only by onBottomTabSelected in this function, so it holds the last tapped tab,
    // starting from Home.
    var selectedTab by remember { mutableStateOf<AppRoute>(AppRoute.Home) }

    val isMembershipActive = uiState.isMember
    // Plain string comparison with the current route; when true it drives the paywall-presentation
    // effect, holds back popups and release notes, and disables the assistant.
    val isOnMembershipScreen = currentRoute == AppRoute.Membership.route

    // Declared before the early returns, so the ad popup view model exists from the first frame
    // even though its dialog is drawn only in the main UI.
    val adPopupViewModel: AdPopupViewModel = hiltViewModel()
    val activePopup by adPopupViewModel.popup.collectAsState()
    // rememberUpdatedState lets long-lived lambdas read the current value through .value at call
    // time instead of the value captured when the effect started.
    val blockGeneralPopups = rememberUpdatedState(newValue = renewalPopupVisible || isOnMembershipScreen)
    val memberForAdPopup = rememberUpdatedState(newValue = model.isMemberActive())

    val releaseNotesViewModel: ReleaseNotesViewModel = hiltViewModel()
    val releaseNotesAutoPresentation by releaseNotesViewModel.autoPresent.collectAsState()
    val releaseNotesManualPresentation by releaseNotesViewModel.manualPresent.collectAsState()
    // Release notes also wait while an ad popup is showing, so the two never stack on screen.
    val blockReleaseNotes = rememberUpdatedState(
        newValue = renewalPopupVisible || isOnMembershipScreen || activePopup != null
    )

    // Declared above the early returns, so the manager is initialised on the first frame, before
    // registerLaunch further down can run.
    LaunchedEffect(Unit) {
        // Membership is passed as a lambda, so it is evaluated each time the manager asks rather
        // than once at init.
        PaywallPromptManager.init(context) { model.isMemberActive() }
    }
    // App-wide events, e.g. an expired membership shows the renewal reminder
    LaunchedEffect(Unit) {
        // This runs for as long as this composition lives. Only MembershipExpiredDetected is acted
        // on.
        AppEventBus.events.collect { event ->
            when (event) {
                AppEvent.MembershipExpiredDetected -> {
                    renewalPopupVisible = true
                }
                else -> {}
            }
        }
    }
    // Keep the launch screen up briefly
    LaunchedEffect(Unit) {
        // After 1200 ms the flag flips and recomposition leaves the launch-screen branch; being
        // keyed on Unit, this does not repeat while the composition lives.
        delay(1200)
        launchScreenVisible = false
    }

    // Effects declared below this point start only once the launch screen is hidden and onboarding
    // is complete. On the first frames the early returns skip them entirely.
    if (launchScreenVisible) {
        LaunchScreen(modifier = Modifier.fillMaxSize())
        return
    }
    if (!uiState.hasSeenOnboarding) {
        // Completion goes through the model; once uiState reports hasSeenOnboarding as true, the
        // next recomposition passes this check and the main-UI effects start.
        OnboardingScreen(onComplete = { model.completeOnboarding() })
        return
    }

    // Because of the returns above, each launch is counted only when composition reaches the main
    // UI, not during the launch screen or onboarding.
    LaunchedEffect(Unit) {
        PaywallPromptManager.registerLaunch()
    }

    // Tracks how long the app stayed in the background between stop and resume
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if it changes, onDispose removes the old observer and a new
    // one starts with a fresh backgroundedAt and first-resume state.
    DisposableEffect(lifecycleOwner) {
        // Only the first stop of a background period is recorded, and a resume clears it. The very
        // first resume is the initial start, so no background time is measured for it.
        var backgroundedAt: Long? = null
        var hasSeenFirstResume = false
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    if (backgroundedAt == null) {
                        backgroundedAt = System.currentTimeMillis()
                    }
                }
                Lifecycle.Event.ON_RESUME -> {
                    if (hasSeenFirstResume) {
                        val bgMs = backgroundedAt
                        backgroundedAt = null
                        if (bgMs != null) {
                            // Integer division floors, so 150000 ms gives 2 minutes.
                            val mins = ((System.currentTimeMillis() - bgMs) / 60_000).toInt()
                        }
                    } else {
                        hasSeenFirstResume = true
                    }
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops callbacks once this composable leaves composition
        // or the owner changes.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    LaunchedEffect(currentRoute) {
        if (currentRoute == null) return@LaunchedEffect
        if (currentRoute !in TAB_ROUTES && currentRoute !in PAYWALL_EXEMPT_ROUTES) return@LaunchedEffect
    }

    // This also runs once on the first composition, not only when the flag later flips.
    LaunchedEffect(isMembershipActive) {
        PaywallPromptManager.membershipDidChange()
    }

    // The membership screen counts as a presented paywall
    LaunchedEffect(isOnMembershipScreen) {
        // Leaving the membership screen reports a dismissal only if the manager still considers a
        // paywall presented. The first composition off that screen reports nothing.
        if (isOnMembershipScreen) {
            PaywallPromptManager.isPresenting = true
        } else if (PaywallPromptManager.isPresenting) {
            PaywallPromptManager.didDismiss()
        }
    }

    val pendingSource by PaywallPromptManager.pendingSource.collectAsState()
    // Restarts whenever pendingSource changes; a change back to null exits at once.
    LaunchedEffect(pendingSource) {
        // A pending prompt is consumed and marked dismissed straight away. If consumePending
        // returns null, didDismiss is not called.
        if (pendingSource == null) return@LaunchedEffect
        PaywallPromptManager.consumePending() ?: return@LaunchedEffect
        PaywallPromptManager.didDismiss()
    }

    LaunchedEffect(Unit) {
        // Started after the early returns, so it collects events only from the main UI onward; it
        // shares the renewal flag with the dialog through renewalPopupState.
        AppEventBus.events.collect(RenewalReminderCollector(navController, renewalPopupState))
    }

    // Insets padding keeps the nav host and every overlay clear of the status and navigation bars;
    // the overlay layers inside are ordered by zIndex 996 to 998.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        // Automatic ad popups are switched off
        LaunchedEffect(Unit) {
            if (ZHENGGAI_DISABLES_AUTO_POPUPS) {
                return@LaunchedEffect
            }
        }

        LaunchedEffect(Unit) {
            // The gate lambda is re-evaluated through blockReleaseNotes.value, so a renewal popup,
            // the membership screen or an ad popup that appears later still holds back the notes.
            releaseNotesViewModel.runPresentationOnce { blockReleaseNotes.value }
        }

        // selectedTab changes only in the callback here, while currentRoute follows every
        // navigation, and AppNavHost receives both.
        AppNavHost(
            navController = navController,
            viewModel = model,
            showBottomBar = true,
            onBottomTabSelected = { tab ->
                selectedTab = tab
                navController.navigate(tab.route) {
                    // Standard bottom-tab navigation: pop to the start destination while saving
                    // state, avoid duplicate copies of the tab, and restore the tab's saved back
                    // stack.
                    popUpTo(navController.graph.startDestinationId) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            },
            selectedTab = selectedTab,
            currentRoute = currentRoute
        )

        // The assistant is hidden while any of the renewal popup, the membership screen or an ad
        // popup is up. A null or blank configured ID falls back to the default.
        AigoAssistantOverlay(
            enabled = !renewalPopupVisible && !isOnMembershipScreen && activePopup == null,
            wechatId = uiState.globalConfig?.wechatId?.takeIf { it.isNotBlank() }
                ?: "support_wechat_demo",
            currentRoute = backStackEntry?.destination?.route ?: "home",
            userId = "",
            userEmail = "",
            onOpenFeature = { name, tab, _ ->
                val route = when {
                    // Branches are tested top to bottom and the first match wins; for example,
                    // name toolbox with tab checklist opens DepartureChecklist, and with any other
                    // tab it opens Toolbox.
                    name == "contract_scan" -> AppRoute.Contract.route
                    name == "cost" -> AppRoute.Cost.route
                    // This checklist case must stay above the plain toolbox case, or it would
                    // never match. Unknown names open Home.
                    name == "toolbox" && tab == "checklist" -> AppRoute.DepartureChecklist.route
                    name == "toolbox" -> AppRoute.Toolbox.route
                    // Four spellings, including underscore and hyphen forms, all open Profile.
                    name == "profile" || name == "member_service" || name == "member-service" || name == "member" -> AppRoute.Profile.route
                    // Both visa spellings open Country.
                    name == "visa_service" || name == "visa-service" -> AppRoute.Country.route
                    else -> AppRoute.Home.route
                }
                navController.navigateSafe(route) { launchSingleTop = true }
            },
        )

        // Membership renewal reminder
        if (renewalPopupVisible) {
            // Every exit path clears the flag, including a dismiss from outside the dialog. Renew
            // also navigates to the membership screen.
            AlertDialog(
                onDismissRequest = { renewalPopupVisible = false },
                confirmButton = {
                    TextButton(onClick = {
                        renewalPopupVisible = false
                        navController.navigateSafe(AppRoute.Membership.route) { launchSingleTop = true }
                    }) {
                        Text("Renew now")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { renewalPopupVisible = false }) {
                        Text("Later")
                    }
                },
                title = { Text("Membership expired") },
                text = { Text("Your membership has expired. Renew to keep using member features.") }
            )
        }

        // The ad layer exists only while popup is non-null; its zIndex of 996 puts it below both
        // release-notes layers.
        activePopup?.let { popup ->
            Box(modifier = Modifier.fillMaxSize().zIndex(996f)) {
                // Links are handled in two ways: deep links are resolved through DeepLinkService,
                // fetched via an entry point on each tap, and navigate with launchSingleTop; other
                // links are opened by the system through ACTION_VIEW.
                AdPopupDialog(
                    popup = popup,
                    onDismiss = {
                        adPopupViewModel.dismiss()
                        scope.launch { }
                    },
                    onOpenDeepLink = { uri ->
                        val route = EntryPointAccessors.fromApplication(
                            context.applicationContext,
                            DeepLinkServiceEntryPoint::class.java
                        ).deepLinkService().handleDeepLink(uri)
                        if (route != null) {
                            // A link the deep-link service cannot resolve returns null and causes
                            // no navigation.
                            navController.navigateSafe(route.route) { launchSingleTop = true }
                        }
                    },
                    onOpenExternal = { uri ->
                        try {
                            // NEW_TASK is needed because the context may not be an Activity. Any
                            // failure to start, such as no app handling the URI, is caught so the
                            // popup does not crash the app.
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                        } catch (_: Throwable) {
                        }
                    },
                    onDisplayed = { id -> adPopupViewModel.onDisplayed(id) },
                    onTrackClick = { id -> adPopupViewModel.trackClick(id) }
                )
            }
        }

        // Auto-presented notes sit at zIndex 997, above the ad layer, and are cleared through
        // dismissAuto.
        releaseNotesAutoPresentation?.let { response ->
            Box(modifier = Modifier.fillMaxSize().zIndex(997f)) {
                ReleaseNotesDialog(
                    response = response,
                    onDismiss = { releaseNotesViewModel.dismissAuto() }
                )
            }
        }

        // Manual notes use their own flow and dismissManual, and at zIndex 998 they draw over the
        // auto ones if both are set.
        releaseNotesManualPresentation?.let { response ->
            Box(modifier = Modifier.fillMaxSize().zIndex(998f)) {
                ReleaseNotesDialog(
                    response = response,
                    onDismiss = { releaseNotesViewModel.dismissManual() }
                )
            }
        }

        // Visibility follows showGate alone, without checking the popup or membership flags used
        // above.
        if (showAIConsentGate) {
            AIDataConsentDialog(
                onAccept = { aiConsentManager.grant() },
                onDecline = { aiConsentManager.decline() }
            )
        }
    }
}
