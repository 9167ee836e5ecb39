/*
 * Holds the app's colour palette as Compose Color constants, plus functions that build Brush
 * gradients for an area of a given width and height. Many vals are aliases of earlier ones, so
 * changing a base colour such as VerdictBlocked also changes StampRed, Danger and
 * InputBorderError. Object properties initialize in declaration order, so an alias must stay below
 * the val it copies. The gradient functions keep no state. Diagonal gradients run from the
 * top-left corner to (width, height), and horizontal ones run along the vertical midline.
 */
package com.eldarex.app.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AppColors {
    // ========== 主色 / 强调色 ==========
    val Primary = Color(0xFFC2410C)
    val Accent = Color(0xFF8A6A1F)

    // ========== 纸面与白卡 ==========
    val PaperBackground = Color(0xFFF6F1E8)
    val CardInsetFill = Color(0xFFEFE7D9)
    val BorderHairline = Color(0xFFC9BFAE)
    val BorderStrong = Color(0xFF958872)
    /**
     * These three verdict colours are the source for Success/Warning/Danger, InkGreen and
     * StampRed, so editing one recolours every alias below it.
     */
    val VerdictGo = Color(0xFF3F6212)
    val VerdictGap = Color(0xFFA65F00)
    val VerdictBlocked = Color(0xFF9F1239)
    val MembershipGold = Color(0xFFD4AF37)

    /** 与 [VerdictBlocked] 同色：印泥红（阻断判决） */
    val StampRed = VerdictBlocked

    /** 与 [VerdictGo] 同色 */
    val InkGreen = VerdictGo

    // 浅色主题背景
    val Background = PaperBackground
    /**
     * Plain white, unlike PaperBackground, which Background points to, so cards stand out against
     * the page.
     */
    val CardBackground = Color.White

    // 深色主题背景
    val DarkBackground = Color(0xFF1C1917)
    val DarkSurface = Color(0xFF292524)

    // 展示用辅助蓝（非主 CTA）
    val DeepBlue = Color(0xFF1E3A5F)
    /** 与 [Primary] 同色 */
    val Info = Primary

    /**
     * The Soft variants are separate literals, not derived from the verdict colours, so they do
     * not follow edits to those.
     */
    val SuccessSoft = Color(0xFF3FAE6A)
    val WarningSoft = Color(0xFFE07A1C)
    val RiskSoft = Color(0xFFC8434C)

    // 状态色
    val Success = VerdictGo
    /**
     * Used only as the end stop of successGradientBrush.
     */
    val SuccessDark = Color(0xFF3F6212)
    val Warning = VerdictGap
    val WarningDark = Color(0xFF9A3412)
    val Danger = VerdictBlocked
    val DangerDark = Color(0xFF9F1239)

    val TextPrimary = Color(0xFF1C1917)
    val TextSecondary = Color(0xFF57534E)
    /** 暖灰正文 */
    val TextTertiary = Color(0xFF78716C)
    val TextDisabled = Color(0xFFA8A29E)

    val Border = BorderHairline

    val Divider = Color(0xFFE7E5E4)

    /**
     * copy keeps the RGB and replaces only alpha, giving black at 8% opacity.
     */
    val CardShadow = Color.Black.copy(alpha = 0.08f)
    /**
     * Info is Primary, so this is Primary at 30% alpha. It resolves correctly only because Info is
     * declared above this line.
     */
    val ButtonShadow = Info.copy(alpha = 0.3f)

    /** 轻量交互底（与卡内嵌底同步） */
    val Hover = CardInsetFill
    /**
     * Pressed also feeds InputBackgroundDisabled and then SelectedBackground, so changing
     * CardInsetFill changes all four through this chain.
     */
    val Pressed = CardInsetFill

    val PageBgWarm = Color(0xFFFAF7F0)
    val BorderWarm = Color(0xFFE5E0D5)

    val PrimaryEnd = Color(0xFF9A3412)

    /** 深色分区头 */
    val HeroDarkTop = Color(0xFF1C1917)
    val HeroDarkMid = Color(0xFF292524)
    val HeroDarkEnd = Color(0xFF44403C)

    /** 会员视觉（金卡渐变参考） */
    val MemberGold = Color(0xFFD4AF37)
    val MemberChampagne = Color(0xFFF4D58D)

    /** 会员卡深色渐变底 */
    val MemberDarkTop = Color(0xFF1A1333)
    val MemberDarkEnd = Color(0xFF2A1F4E)

    /** 首页会员分区带 */
    val MemberHomeSectionBand = Color(0xFFFFFCF7)
    /** 金内嵌格底 */
    val MemberHomeInsetFill = Color(0xFFFBF7EF)
    /** 芯片卡底与描边 */
    val MemberHomeChipCard = Color(0xFFFFF9F2)
    val MemberHomeChipStroke = Color(0xFFE5D0A8)
    /** 胶囊徽章底与点缀 */
    val MemberPremiumBadgeCream = Color(0xFFFFF8E8)
    val MemberPremiumBadgeGold = Color(0xFFE8C97D)
    val MemberPremiumStrokeBronze = Color(0xFFA67C00)
    val MemberCrownAccent = Color(0xFFD6B05E)

    /** 等同首页分区带 / 内嵌格 / 芯片卡 */
    val MemberSectionBand = MemberHomeSectionBand
    val MemberInsetFill = MemberHomeInsetFill
    val MemberChipCard = MemberHomeChipCard
    val MemberChipStroke = MemberHomeChipStroke

    // 风险等级颜色（低 / 中 / 高 / 极高）
    val RiskLow = Color(0xFF10B981)
    val RiskMedium = Color(0xFFEAB308)
    val RiskHigh = Color(0xFFF59E0B)
    val RiskCritical = Color(0xFFEF4444)

    /** 别名，与 [RiskMedium] 一致 */
    val RiskYellow = RiskMedium

    /**
     * The status colours are standalone literals, independent of the verdict and risk colours.
     */
    val StatusPending = Color(0xFF78716C)
    val StatusProcessing = Color(0xFF3B82F6)
    val StatusComplete = Color(0xFF10B981)
    val StatusCancelled = Color(0xFF94A3B8)

    /**
     * The input colours are aliases, for example InputBorderError comes from StampRed, which comes
     * from VerdictBlocked, so they track the base palette.
     */
    val InputBorder = Border
    val InputBorderFocused = BorderStrong
    val InputBorderError = StampRed
    val InputBackground = Color.White
    val InputBackgroundDisabled = Pressed
    val Placeholder = TextTertiary
    val Link = Info

    val SelectedBackground = InputBackgroundDisabled
    val SelectedBorder = InputBorderFocused

    /**
     * camelCase names used by the call sites, bound to the vals above (JvmName keeps their getters apart).
     */
    @get:JvmName("primary") val primary = Primary
    /**
     * Each camelCase val copies the value of its capitalised twin when the object initializes, so
     * it holds its own copy rather than a link. Only the names listed here exist in camelCase, so
     * a new base colour needs its own line if callers want that form.
     */
    @get:JvmName("accent") val accent = Accent
    @get:JvmName("paperBackground") val paperBackground = PaperBackground
    @get:JvmName("cardInsetFill") val cardInsetFill = CardInsetFill
    @get:JvmName("verdictGo") val verdictGo = VerdictGo
    @get:JvmName("verdictGap") val verdictGap = VerdictGap
    @get:JvmName("verdictBlocked") val verdictBlocked = VerdictBlocked
    @get:JvmName("stampRed") val stampRed = StampRed
    @get:JvmName("background") val background = Background
    @get:JvmName("cardBackground") val cardBackground = CardBackground
    @get:JvmName("info") val info = Info
    @get:JvmName("success") val success = Success
    @get:JvmName("warning") val warning = Warning
    @get:JvmName("warningDark") val warningDark = WarningDark
    @get:JvmName("danger") val danger = Danger
    @get:JvmName("textPrimary") val textPrimary = TextPrimary
    @get:JvmName("textSecondary") val textSecondary = TextSecondary
    @get:JvmName("textTertiary") val textTertiary = TextTertiary
    @get:JvmName("textDisabled") val textDisabled = TextDisabled
    @get:JvmName("border") val border = Border
    @get:JvmName("divider") val divider = Divider
    @get:JvmName("cardShadow") val cardShadow = CardShadow
    @get:JvmName("riskLow") val riskLow = RiskLow
    @get:JvmName("riskMedium") val riskMedium = RiskMedium
    @get:JvmName("riskHigh") val riskHigh = RiskHigh
    @get:JvmName("riskCritical") val riskCritical = RiskCritical
    @get:JvmName("inputBorder") val inputBorder = InputBorder
    @get:JvmName("inputBorderFocused") val inputBorderFocused = InputBorderFocused
    @get:JvmName("inputBackground") val inputBackground = InputBackground
    @get:JvmName("placeholder") val placeholder = Placeholder
    @get:JvmName("link") val link = Link
    @get:JvmName("selectedBackground") val selectedBackground = SelectedBackground

    /**
     * The three stops are spread evenly along the diagonal from (0,0) to (width, height). For
     * width 200 and height 100, Primary sits at (100, 50).
     */
    fun primaryGradientBrush(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(MemberChampagne, Primary, Accent),
        start = Offset.Zero,
        end = Offset(width, height)
    )

    /**
     * The outer stops are both DarkBackground, so DarkSurface at the diagonal midpoint is the only
     * lighter band. heroSectionGradientBrush reuses this exactly.
     */
    fun darkGradientBrush(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(DarkBackground, DarkSurface, DarkBackground),
        start = Offset.Zero,
        end = Offset(width, height)
    )

    /** 同 [darkGradientBrush] */
    fun heroSectionGradientBrush(width: Float, height: Float): Brush = darkGradientBrush(width, height)

    /**
     * Fixing y at height * 0.5 for both points makes colour change only along x. For width 300 and
     * height 80 it runs from (0, 40) to (300, 40), so every row shades the same.
     */
    fun successGradientBrush(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(Success, SuccessDark),
        start = Offset(0f, height * 0.5f),
        end = Offset(width, height * 0.5f)
    )

    /**
     * Same horizontal midline geometry as successGradientBrush, going from Danger to DangerDark.
     */
    fun dangerGradientBrush(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(Danger, DangerDark),
        start = Offset(0f, height * 0.5f),
        end = Offset(width, height * 0.5f)
    )

    /**
     * Ends on WarningDark, a literal not tied to VerdictGap, so editing VerdictGap moves only the
     * start stop.
     */
    fun warningGradientBrush(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(Warning, WarningDark),
        start = Offset(0f, height * 0.5f),
        end = Offset(width, height * 0.5f)
    )

    /** 会员金属质感渐变 */
    fun memberGoldGradientBrush(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(MemberChampagne, MemberGold, MemberCrownAccent),
        start = Offset.Zero,
        end = Offset(width, height)
    )

    /** 会员首页纵向渐变底 */
    fun memberHomeScrollBackground(width: Float, height: Float): Brush = Brush.verticalGradient(
        colors = listOf(
            Color(0xFFE8DFD4),
            Color(0xFFF2E9DD),
            Color(0xFFF8F1E8),
            Color(0xFFFAF5ED)
        ),
        startY = 0f,
        endY = height
    )

    /** 首屏上缘微暖罩，叠在 [memberHomeScrollBackground] 之上 */
    fun memberHomeScrollTopVignette(width: Float, height: Float): Brush = Brush.verticalGradient(
        colors = listOf(MemberGold.copy(alpha = 0.07f), Color.Transparent),
        startY = 0f,
        endY = height
    )

    /** 主卡外圈渐变描边 */
    fun memberHomeProminentCardBorder(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(
            MemberGold.copy(alpha = 0.55f),
            MemberChampagne.copy(alpha = 0.22f)
        ),
        start = Offset.Zero,
        end = Offset(width, height)
    )

    /**
     * A horizontal fade of MemberGold from 50% alpha at x = 0 to 6% at x = width, with the same
     * colour family and only opacity changing.
     */
    fun memberHomeRadarLeadingStripe(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(
            MemberGold.copy(alpha = 0.5f),
            MemberGold.copy(alpha = 0.06f)
        ),
        start = Offset(0f, height * 0.5f),
        end = Offset(width, height * 0.5f)
    )

    /**
     * Shares its diagonal geometry with memberPremiumBadgeStroke, so with the same size the fill
     * and the outline shift in the same direction.
     */
    fun memberPremiumBadgeFill(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(MemberPremiumBadgeCream, MemberPremiumBadgeGold),
        start = Offset.Zero,
        end = Offset(width, height)
    )

    /**
     * Starts near-opaque white at the top-left and ends in bronze at 45% alpha at (width, height),
     * so the top-left edge of the badge reads lighter.
     */
    fun memberPremiumBadgeStroke(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(
            Color.White.copy(alpha = 0.95f),
            MemberPremiumStrokeBronze.copy(alpha = 0.45f)
        ),
        start = Offset.Zero,
        end = Offset(width, height)
    )

    /**
     * A two-stop diagonal from MemberChampagne to MemberCrownAccent, leaving out the MemberGold
     * middle stop of memberGoldGradientBrush.
     */
    fun memberCrownSealGradient(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(MemberChampagne, MemberCrownAccent),
        start = Offset.Zero,
        end = Offset(width, height)
    )

    /**
     * Solid MemberGold sits at the horizontal centre (x = width / 2), with translucent champagne
     * at each end: 25% alpha on the left and 35% on the right.
     */
    fun memberHomeHeroGoldBar(width: Float, height: Float): Brush = Brush.linearGradient(
        colors = listOf(
            MemberChampagne.copy(alpha = 0.25f),
            MemberGold,
            MemberChampagne.copy(alpha = 0.35f)
        ),
        start = Offset(0f, height * 0.5f),
        end = Offset(width, height * 0.5f)
    )
}
