/*
 * Holds reusable composable lambdas for a screen's title, its navigation icon and a schedule
 * section header, plus a preview that renders ScheduleList with one sample schedule and a no-op
 * action.
 */
package app.order.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garreto.localdatabase.order.model.ScheduleListBean
import app.datepicker.WidthSpacer
import app.theme2.ThemeDimens

internal val TitleContent: @Composable () -> Unit = {
    Text(stringResource(2131689759), color = MaterialTheme.colors.primary)
}

/**
 * With a null content description, accessibility services get no label for this icon.
 */
internal val NavigationIconContent: @Composable () -> Unit = {
    Icon(painterResource(2131492883), contentDescription = null, tint = MaterialTheme.colors.primary)
}

/**
 * A lazy-list section header: an h6 title padded at its start, then a WidthSpacer sized by
 * ThemeDimens.sectionTitleSpacing.
 */
internal val ScheduleSectionTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(2131689849),
        Modifier.padding(start = ThemeDimens.sectionTitleStartPadding),
        style = MaterialTheme.typography.h6
    )
    WidthSpacer(ThemeDimens.sectionTitleSpacing)
}

/** Preview content showing a single sample schedule. */
internal val ScheduleListPreviewContent: @Composable () -> Unit = {
    val schedules = remember {
        // remember keeps one list across recompositions, so the sample entry is added only once.
        mutableStateListOf<ScheduleListBean>().apply {
            add(ScheduleListBean("\u53a6\u95e8\u601d\u660e\u533a", "\u6f33\u5dde"))
        }
    }
    ScheduleList(PaddingValues(6.dp), schedules, 1, ScheduleNoOpAction, LocalContext.current)
}
