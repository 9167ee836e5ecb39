/*
 * Two composables turn a RiskLevel into a colored display, each mapping the level to one of
 * AppColors' risk colors. RiskLevelIndicator lays out an icon and the level's display name side by
 * side in that color. RiskLevelBadge instead draws white text on a pill filled with the risk
 * color, and its text depends on whether a destination is given. Its size setting picks the font
 * size and padding. Both derive everything from their parameters and keep no state between
 * recompositions.
 */
package com.eldarex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldarex.app.data.model.RiskLevel
import com.eldarex.app.data.model.VisaDestination
import com.eldarex.app.ui.theme.AppColors

/**
 * 风险等级指示器
 * 显示风险等级的图标和文字
 */
@Composable
fun RiskLevelIndicator(
    riskLevel: RiskLevel,
    modifier: Modifier = Modifier
) {
    // HIGH and CRITICAL share the Error icon and differ only by color; the when has no else
    // branch, so a new RiskLevel value will not compile until it is mapped here.
    val (color, icon) = when (riskLevel) {
        RiskLevel.LOW -> Pair(AppColors.riskLow, Icons.Default.CheckCircle)
        RiskLevel.MEDIUM -> Pair(AppColors.riskMedium, Icons.Default.Warning)
        RiskLevel.HIGH -> Pair(AppColors.riskHigh, Icons.Default.Error)
        RiskLevel.CRITICAL -> Pair(AppColors.riskCritical, Icons.Default.Error)
    }
    
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // contentDescription is null because the Text beside it already conveys the level to
        // accessibility services.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(22.dp)
        )
        
        Text(
            text = riskLevel.displayName,
            style = MaterialTheme.typography.titleSmall,
            color = color,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * 风险等级徽章
 * 简洁的风险等级显示
 * 支持根据目的地生成更具体的风险描述
 */
@Composable
fun RiskLevelBadge(
    level: RiskLevel,
    modifier: Modifier = Modifier,
    destination: VisaDestination? = null,
    size: RiskBadgeSize = RiskBadgeSize.MEDIUM
) {
    // This repeats the color mapping in RiskLevelIndicator; changing a level's color means editing
    // both places.
    val riskColor = when (level) {
        RiskLevel.LOW -> AppColors.riskLow
        RiskLevel.MEDIUM -> AppColors.riskMedium
        RiskLevel.HIGH -> AppColors.riskHigh
        RiskLevel.CRITICAL -> AppColors.riskCritical
    }
    
    // 如果有目的地信息，使用更具体的描述
    val displayText = if (destination != null) {
        level.riskLevelText(destination)
    } else {
        level.displayName
    }
    
    // Each size step adds 2sp to the font, 4dp to horizontal padding and 2dp to vertical padding;
    // for example LARGE gives 14sp text inside 16dp by 8dp padding.
    val fontSize = when (size) {
        RiskBadgeSize.SMALL -> 10.sp
        RiskBadgeSize.MEDIUM -> 12.sp
        RiskBadgeSize.LARGE -> 14.sp
    }
    
    val horizontalPadding = when (size) {
        RiskBadgeSize.SMALL -> 8.dp
        RiskBadgeSize.MEDIUM -> 12.dp
        RiskBadgeSize.LARGE -> 16.dp
    }
    
    val verticalPadding = when (size) {
        RiskBadgeSize.SMALL -> 4.dp
        RiskBadgeSize.MEDIUM -> 6.dp
        RiskBadgeSize.LARGE -> 8.dp
    }
    
    // Modifier order matters: clip comes before background so the fill follows the rounded shape,
    // and padding comes after background so the colored area includes the padding.
    // RoundedCornerShape(50) means 50 percent corners, which gives fully rounded pill ends.
    Text(
        text = displayText,
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(riskColor)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        color = Color.White,
        fontSize = fontSize,
        fontWeight = FontWeight.SemiBold
    )
}
