/*
 * Renders an emergency-contact screen: a fixed SOS dial card, a horizontal row of country chips,
 * and sections whose phone numbers come from the selected entry of a private country table. The
 * only state is the selected country, held in EmergencyScreen and read by every section and call
 * handler. Tapping a chip replaces that state, which recomposes the sections with the new
 * country's numbers. Each call button ends in dial, which strips spaces and hands a tel: URI to
 * the system dialer instead of placing the call. The remaining composables are stateless layout
 * pieces that take their text, colour and click handler from the caller.
 */
package com.eldarex.app.ui.screens.emergency

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.ui.theme.AppColors
import com.eldarex.app.ui.viewmodel.AnalyticsViewModel

/**
 * One country's contact set. The id is used only to match chips against the selection. The two
 * labour fields are optional as a pair, because the labour section shows only when both are
 * non-null.
 */
private data class EmergencyCountry(
    val id: String,
    val displayName: String,
    val embassyName: String,
    val embassyPhone: String,
    val policePhone: String,
    val ambulancePhone: String,
    val laborHotlineLabel: String? = null,
    val laborHotline: String? = null,
)

/**
 * Fixed in-memory list in chip order. Its first entry is the default selection, so the list must
 * not be empty, or first() in EmergencyScreen throws NoSuchElementException. Phone strings may
 * contain spaces, as the "kr" embassy number does, and dial removes them before building the URI.
 */
private val EmergencyCountries = listOf(
    EmergencyCountry(
        id = "jp", displayName = "日本", embassyName = "中国驻日本大使馆",
        embassyPhone = "+81334033388", policePhone = "110", ambulancePhone = "119",
        laborHotlineLabel = "日本劳动基准监督署", laborHotline = "0570001100",
    ),
    EmergencyCountry(
        id = "kr", displayName = "韩国", embassyName = "中国驻韩国大使馆",
        embassyPhone = "+82273810 38", policePhone = "112", ambulancePhone = "119",
        laborHotlineLabel = "韩国外国人综合咨询", laborHotline = "1350",
    ),
    EmergencyCountry(
        id = "sg", displayName = "新加坡", embassyName = "中国驻新加坡大使馆",
        embassyPhone = "+6564712117", policePhone = "999", ambulancePhone = "995",
        laborHotlineLabel = "新加坡人力部(MOM)", laborHotline = "64385122",
    ),
    EmergencyCountry(
        id = "au", displayName = "澳大利亚", embassyName = "中国驻澳大利亚大使馆",
        embassyPhone = "+61262734780", policePhone = "000", ambulancePhone = "000",
        laborHotlineLabel = "公平工作调查署(FWO)", laborHotline = "131394",
    ),
    EmergencyCountry(
        id = "ae", displayName = "阿联酋", embassyName = "中国驻阿联酋大使馆",
        embassyPhone = "+97124434276", policePhone = "999", ambulancePhone = "998",
        laborHotlineLabel = "阿联酋劳动部投诉热线", laborHotline = "800665",
    ),
    EmergencyCountry(
        id = "sa", displayName = "沙特阿拉伯", embassyName = "中国驻沙特大使馆",
        embassyPhone = "+966114810721", policePhone = "999", ambulancePhone = "997",
        laborHotlineLabel = "沙特劳动部投诉热线", laborHotline = "19911",
    ),
)

/**
 * Stateful entry point. The analytics view model defaults to the Hilt-provided instance, so a
 * caller such as a preview or test can pass its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmergencyScreen(
    onBack: () -> Unit,
    analytics: AnalyticsViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so the page view is recorded once when the screen enters composition, not on
    // every recomposition such as after a chip tap.
    LaunchedEffect(Unit) { analytics.tracking.trackPageView("emergency") }

    // Holds the whole selected record rather than its id. remember keeps it across recompositions,
    // but not when the composition is rebuilt, which resets it to the first country.
    var selected by remember { mutableStateOf(EmergencyCountries.first()) }
    // Read here in composition because LocalContext.current is composable-only and cannot be read
    // inside the click lambdas that pass it to dial.
    val context = LocalContext.current

    // The Scaffold's inner padding is applied before verticalScroll, so the top bar area stays
    // outside the scrolling region. The inner 16 dp comes after verticalScroll, so it scrolls with
    // the cards.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { androidx.compose.material3.Text("海外紧急援助") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.ArrowBack, null)
                    }
                },
            )
        },
        containerColor = AppColors.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Dials a fixed number that does not depend on the selected country. The card's
            // displayed text is hard-coded inside SosCard and is not derived from this argument.
            SosCard(onClick = { dial(context, "+861012308") })

            Text("选择务工国家", color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One chip per table entry, marked selected by id equality. Each onClick swaps in
                // that country's record, which recomposes every section below with its numbers.
                EmergencyCountries.forEach { country ->
                    CountryChip(
                        label = country.displayName,
                        selected = country.id == selected.id,
                        onClick = { selected = country },
                    )
                }
            }

            SectionCard(
                title = "中国使馆",
                icon = Icons.Filled.Shield,
                color = AppColors.primary,
            ) {
                // Fixed number, shown and dialled the same way for every selected country.
                CallRow(
                    icon = Icons.Filled.Shield,
                    title = "国际协助报警",
                    subtitle = "领事保护热线（国内）",
                    color = AppColors.danger,
                    onClick = { dial(context, "12308") },
                )
                // The title, the shown number and the dialled number all come from selected, so
                // they change together when a chip is tapped. The lambda reads selected when it is
                // invoked.
                CallRow(
                    icon = Icons.Filled.Phone,
                    title = selected.embassyName,
                    subtitle = selected.embassyPhone,
                    color = AppColors.primary,
                    onClick = { dial(context, selected.embassyPhone) },
                )
            }

            SectionCard(
                title = "当地紧急电话",
                icon = Icons.Filled.Warning,
                color = AppColors.verdictGap,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Both buttons take weight(1f), so the row splits its width evenly between
                    // police and ambulance whatever the number lengths. For "au" both buttons show
                    // and dial 000.
                    MiniCallButton(
                        icon = Icons.Filled.Warning,
                        title = "报警",
                        subtitle = selected.policePhone,
                        color = AppColors.danger,
                        onClick = { dial(context, selected.policePhone) },
                        modifier = Modifier.weight(1f),
                    )
                    MiniCallButton(
                        icon = Icons.Filled.Phone,
                        title = "急救",
                        subtitle = selected.ambulancePhone,
                        color = AppColors.verdictGo,
                        onClick = { dial(context, selected.ambulancePhone) },
                        modifier = Modifier.weight(1f),
                    )
                }
            }

            // selected is a delegated property that Kotlin cannot smart-cast, so the !! below
            // restate this null check. Every entry in the table sets both fields, so with the
            // shown data the section appears for all six countries.
            if (selected.laborHotline != null && selected.laborHotlineLabel != null) {
                SectionCard(
                    title = "劳动权益投诉",
                    icon = Icons.Filled.CheckCircle,
                    color = AppColors.verdictGo,
                ) {
                    CallRow(
                        icon = Icons.Filled.CheckCircle,
                        title = selected.laborHotlineLabel!!,
                        subtitle = selected.laborHotline!!,
                        color = AppColors.verdictGo,
                        onClick = { dial(context, selected.laborHotline!!) },
                    )
                }
            }

            // Static advice that does not depend on the selected country; TipRow only lays each
            // line out.
            SectionCard(
                title = "安全提醒",
                icon = Icons.Filled.Warning,
                color = AppColors.verdictGap,
            ) {
                TipRow("到达后 24 小时内到中国使馆网站完成登记，方便联系")
                TipRow("保留与雇主的聊天记录（微信/短信），是维权证据的关键")
                TipRow("遇过期/扣证：立刻向东道国移民局申诉，且不要签字任何文件")
                TipRow("遇到欠薪等纠纷时，可联系当地 NGO 寻求帮助")
            }
        }
    }
}

// Opens the dialer with the number prefilled; spaces are stripped first.
private fun dial(context: Context, number: String) {
    // Example: "+82273810 38" becomes "+8227381038". Only plain spaces are removed, so any other
    // separator reaches the URI unchanged.
    val cleaned = number.replace(" ", "")
    // ACTION_DIAL opens the dialer with the number filled in and leaves the user to press call, so
    // the app needs no call permission.
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$cleaned"))
    // A device without a dialer (a Wi-Fi-only tablet) has no activity for it: the tap does nothing.
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

/**
 * Only the red inner row dials. The explanatory text below it, in the pale outer column, is not
 * clickable.
 */
@Composable
private fun SosCard(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.danger.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // clickable comes before background and padding, so the whole rounded row, padding
        // included, is the touch target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .background(AppColors.danger, RoundedCornerShape(12.dp))
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Icon(Icons.Filled.Phone, null, tint = Color.White)
            Column(Modifier.weight(1f)) {
                androidx.compose.material3.Text(
                    "12308 外交部领保热线",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
                androidx.compose.material3.Text(
                    "24小时中文服务 · 境外遇险首选",
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 12.sp,
                )
            }
        }
        Text(
            "境外遇到人身安全威胁、护照被扣、劳务纠纷等紧急情况，请立即拨打",
            color = AppColors.textSecondary,
            fontSize = 12.sp,
        )
    }
}

/**
 * RoundedCornerShape(50) is a percentage, which gives pill-shaped ends at any chip width.
 * clickable is first, so the padding is part of the tap area. Selection switches the fill, the
 * text colour and the font weight together.
 */
@Composable
private fun CountryChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clickable { onClick() }
            .background(
                if (selected) AppColors.primary else AppColors.background,
                RoundedCornerShape(50),
            )
            .padding(horizontal = 14.dp, vertical = 8.dp),
    ) {
        androidx.compose.material3.Text(
            label,
            color = if (selected) Color.White else AppColors.textPrimary,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}

/**
 * Draws a coloured icon-and-title header, then runs content in the same ColumnScope. Caller rows
 * therefore get the 10 dp spacing and can use ColumnScope modifiers.
 */
@Composable
private fun SectionCard(
    title: String,
    icon: ImageVector,
    color: Color,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.background, RoundedCornerShape(14.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Icon(icon, null, tint = color, modifier = Modifier.size(18.dp))
            androidx.compose.material3.Text(title, color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        content()
    }
}

/**
 * Full-width row tinted with color at 8% alpha, with a solid circular icon badge. The subtitle is
 * only the text shown; the number actually dialled comes from onClick, so the caller must keep the
 * two in step.
 */
@Composable
private fun CallRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    color: Color,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .background(color.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(color, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, null, modifier = Modifier.size(18.dp), tint = Color.White)
        }
        // weight(1f) gives the text column the width left after the badge and the trailing phone
        // icon, which keeps that icon at the right edge.
        Column(Modifier.weight(1f)) {
            androidx.compose.material3.Text(
                title,
                color = AppColors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            androidx.compose.material3.Text(
                subtitle,
                color = AppColors.textSecondary,
                fontSize = 12.sp,
            )
        }
        Icon(Icons.Filled.Phone, null, modifier = Modifier.size(16.dp), tint = color)
    }
}

/**
 * The caller's modifier is applied first, so a weight from the parent Row sizes the button before
 * clickable, background and padding are added.
 */
@Composable
private fun MiniCallButton(
    icon: ImageVector,
    title: String,
    subtitle: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clickable { onClick() }
            .background(color.copy(alpha = 0.08f), RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Icon(icon, null, modifier = Modifier.size(16.dp), tint = color)
        Column(Modifier.weight(1f)) {
            androidx.compose.material3.Text(
                title,
                color = AppColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            androidx.compose.material3.Text(
                subtitle,
                color = AppColors.textSecondary,
                fontSize = 11.sp,
            )
        }
    }
}

/**
 * Top alignment keeps the check icon beside the first line when a long tip wraps onto several
 * lines.
 */
@Composable
private fun TipRow(text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(14.dp), tint = AppColors.verdictGo)
        androidx.compose.material3.Text(text, color = AppColors.textSecondary, fontSize = 12.sp)
    }
}
