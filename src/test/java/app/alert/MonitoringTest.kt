/*
 * Checks the monitoring tab against records that the test server holds for one bed belt: the week
 * bar chart, the day pages, the alert log and the wardship cards. The screen is 360 by 640 dp, so
 * sizes and scrolling behave as on a phone. seed registers the belt and today's records before
 * each test. Tests add more records, then toMonitoring logs in and waits for a bar that carries
 * data.
 */
package app.alert

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alert.log.AlertLogAdapter
import app.alert.log.AlertLogFragment
import app.alert.log.ChartMarker
import app.alert.log.OldieAdapter
import app.alert.log.SleepStageAdapter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.material.tabs.TabLayout
import com.obsalor.anzj.R
import com.obsalor.anzj.app.AppTest
import com.obsalor.anzj.app.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId

/** The monitoring tab: a wardship with a day of records, from the login on, at a phone's size. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MonitoringTest : AppTest() {
    val phone = "13800000021"
    /**
     * Read once per test instance; the seeded days, the expected bar x values and the record times
     * all come from it.
     */
    val today: LocalDate = LocalDate.now()
    var ward = 0

    /**
     * Epoch seconds of the given day at h:m in the system zone; daily writes these as the record's
     * start and end.
     */
    fun at(day: LocalDate, h: Int, m: Int) = day.atTime(h, m).atZone(ZoneId.systemDefault()).toEpochSecond()

    /** A day in bed from 12:30 to 13:00. */
    fun daily(day: LocalDate, calls: Int) = server.addRecords(ward, "daily", "$day",
        """{"onbed":1800,"onbed_night":0,"call":$calls,"urgent":1,"leave_bed":2,"turnover":3,
           "record":[{"type":1,"start":${at(day, 12, 30)},"end":${at(day, 13, 0)}}]}""")

    @Before
    fun seed() {
        ward = server.addDevice(phone, 1, "ff:00:00:00:00:21", "床带")
        daily(today, 5)
    }

    fun toMonitoring(): MainActivity {
        val a = toLogin().get()
        logIn(a, phone)
        waitFor { dayBar(a) != null }
        return a
    }

    fun chart(a: MainActivity) = a.findViewById<BarChart>(R.id.week_chart)

    /** The bar of the day that has records (the other bars carry no Daily). */
    fun dayBar(a: MainActivity): BarEntry? = chart(a).data?.getDataSetByIndex(1)?.let { s ->
        (0 until s.entryCount).map { s.getEntryForIndex(it) }.firstOrNull { it.data != null }
    }

    /**
     * Selects a day page by tab index, as the tests use them: 1 summary, 2 heart and breathing, 3
     * sleep stages, 4 turn-overs.
     */
    fun page(a: MainActivity, i: Int) = a.findViewById<TabLayout>(R.id.daily_tab).getTabAt(i)!!.select()

    /** A person scrolls the page to v and taps it. */
    fun scrollAndTouch(a: MainActivity, v: View) {
        // Asks the view's parents to bring its whole rectangle on screen, which scrolls the
        // containers, so the touch that follows lands on the view.
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        touch(a, v)
    }

    @Test
    fun weekChartShowsTheDaysPagesAndPopsTheMarker() {
        daily(today.minusWeeks(1), 1)
        val a = toMonitoring()
        val bar = dayBar(a)!!
        // A bar's x is the ISO day of week, from Monday 1 to Sunday 7. Its stacked values are
        // seconds: 12:30 is 12.5 × 3600 = 45000 seconds of gap, then 1800 seconds in bed.
        assertEquals(today.dayOfWeek.value.toFloat(), bar.x)
        // a gap up to 12:30 (seconds from 0:00), then 30 minutes in bed
        assertArrayEquals(floatArrayOf(45000f, 1800f, 0f, 0f), bar.yVals.copyOf(4), 0f)

        // Highlighting data set 1 at that x, with listeners called, pops the ChartMarker with the
        // record's type, duration and start time.
        chart(a).highlightValue(Highlight(bar.x, 1, 1), true)
        val marker = chart(a).marker as ChartMarker
        assertEquals("在床 30分00秒", marker.markerType.text)
        assertEquals("12:30:00", marker.markerBegin.text)

        // Today's week is the last one, so the next-week button only shows a snack. Last week's
        // bar then shows the record seeded with 1 call.
        a.findViewById<View>(R.id.nextWeek).performClick()
        waitFor { a.snackText() == "没有下一周了" }
        pause()
        a.findViewById<View>(R.id.lastWeek).performClick()
        waitFor { (dayBar(a)?.data as? com.obsalor.anzj.daily.Daily)?.call == 1 }
    }

    @Test
    fun daySummaryShowsTheDayAndShares() {
        val a = toMonitoring()
        page(a, 1)
        waitFor { a.findViewById<TextView>(R.id.callCount).text == "5" }
        // the note, open at first, closes with its cross
        scrollAndTouch(a, a.findViewById(R.id.toast_close))
        assertEquals(View.GONE, a.findViewById<View>(R.id.toast).visibility)
        scrollAndTouch(a, a.findViewById(R.id.daily_share))
        waitFor { a.shown("Share2Tag") != null }
        assertEquals(arrayListOf(ward), a.shown("Share2Tag")!!.requireArguments().getIntegerArrayList("ids"))
    }

    @Test
    fun heartRateAndBreathingChart() {
        server.addRecords(ward, "heartbreathe", "$today",
            """[{"start_time":"13:00:00","data":[{"heart_rate":70,"respiratory_rate":16},{"heart_rate":90,"respiratory_rate":20}]}]""")
        val a = toMonitoring()
        page(a, 2)
        val c = a.findViewById<LineChart>(R.id.heart_rate_chart)
        waitFor { c.data?.getDataSetByIndex(0)?.entryCount == 2 }
        val heart = c.data.getDataSetByIndex(0).getEntryForIndex(1)
        // Samples are one minute apart. The block starting at 13:00 is 60 minutes after 12:00, so
        // the second sample lands at x 61 with heart 90 and breathing 20.
        assertEquals(61f, heart.x) // minutes from 12:00, one a sample
        assertEquals(90f, heart.y)
        assertEquals(20f, c.data.getDataSetByIndex(1).getEntryForIndex(1).y)
        // The left axis top is the peak plus 30: 90 + 30 = 120.
        assertEquals(120f, c.axisLeft.axisMaximum) // peak + 30
    }

    @Test
    fun sleepStages() {
        server.addRecords(ward, "sleep_stage", "$today",
            """[{"phase":1,"duration":1800,"start":0,"end":0},{"phase":-2,"duration":5400,"start":0,"end":0}]""")
        val a = toMonitoring()
        page(a, 3)
        val list = a.findViewById<RecyclerView>(R.id.stageList)
        val adapter = list.adapter as SleepStageAdapter
        waitFor { adapter.stages.map { it.phase } == listOf(1, -2) }
        // The percent is in hours: 5400 / 3600 = 1.5, and 1800 seconds gives 0.5. For the second
        // stage, the view type equals its phase, -2.
        assertEquals(1.5f, adapter.stages[1].percent)
        assertEquals(-2, adapter.getItemViewType(1))
        // each bar as wide as its stage, though its row was drawn for the first stages shown
        val hour = app.resources.getDimension(R.dimen.stage_width)
        // Each baseline is as wide as its hours times stage_width: 0.5 and 1.5 widths for the two
        // rows.
        waitFor { (0..1).map { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.baseline)?.width } ==
            listOf((0.5f * hour).toInt(), (1.5f * hour).toInt()) }
    }

    @Test
    fun turnOverChart() {
        // the later day, shown first, has turn-overs; the earlier day of the same week none, and clears the curve
        val shown = if (today.dayOfWeek == DayOfWeek.MONDAY) today.plusDays(1) else today
        val empty = shown.minusDays(1)
        daily(shown, 1)
        daily(empty, 1)
        // The values 0, 2, 5 and 1 add up to the total of 8 expected below; entry 2 holds the 5.
        server.addRecords(ward, "rollover", "$shown", "[0,2,5,1]")
        val a = toMonitoring()
        page(a, 4)
        val c = a.findViewById<LineChart>(R.id.rolloverChart)
        waitFor { c.data?.getDataSetByIndex(0)?.entryCount == 145 }
        assertEquals(5f, c.data.getDataSetByIndex(0).getEntryForIndex(2).y)
        waitFor { a.findViewById<TextView>(R.id.rolloverTime).text == "8" }
        chart(a).highlightValue(Highlight(empty.dayOfWeek.value.toFloat(), 1, 1), true)
        waitFor { a.findViewById<TextView>(R.id.rolloverTime).text == "0" && c.data?.getDataSetByIndex(0)?.entryCount ?: 0 == 0 }
    }

    @Test
    fun alertLogPages() {
        // Twenty logs whose types cycle 1 to 7 and then 0, at minutes 11 to 30. With 16 entries on
        // the first page there are 2 pages, and the second page holds 20 − 16 = 4.
        val logs = (1..20).joinToString(",") { """{"logType":${it % 8},"time":"2026-01-01 10:${10 + it}:00"}""" }
        server.addRecords(ward, "warning_logs", null, "[$logs]")
        val a = toMonitoring()
        a.findViewById<View>(R.id.log_title).performClick()
        waitFor { a.shown("LogFgrmg") != null }
        val log = a.shown("LogFgrmg") as AlertLogFragment
        val v = log.requireView()
        val adapter = v.findViewById<RecyclerView>(R.id.alertList).adapter as AlertLogAdapter
        waitFor { adapter.alertArray.size == 16 && log.binding!!.pageCount == 2 }
        assertEquals("解除呼叫", adapter.alertArray[0].typeName)

        pause()
        v.findViewById<View>(R.id.right).performClick()
        waitFor { adapter.alertArray.size == 4 }
        pause()
        v.findViewById<View>(R.id.right).performClick()
        waitFor { a.snackText() == "已到最后一页" }
    }

    @Test
    fun wardshipCardsAlarmCancelShareAndAdd() {
        val a = toMonitoring()
        waitFor { server.connected(phone) }
        val pager = a.findViewById<ViewPager2>(R.id.wardshipList)
        val adapter = pager.adapter as OldieAdapter
        fun slot() = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)
        fun card() = slot() as OldieAdapter.ItemViewHolder

        // Status 13 starts the warning animation; the status, heart and breathing views must still
        // have height. The sensor button sets the status back to 11.
        server.raiseEvent(ward, 10006, """{"status":13}""")
        waitFor { adapter.devices[0].status == 13 && card().binding.warning.animation != null }
        assertTrue(card().binding.run { listOf(warnerStatus, heartValue, breatheValue).all { it.height > 0 } })
        card().binding.sensor.performClick()
        waitFor { adapter.devices[0].status == 11 }

        scrollAndTouch(a, card().binding.wardItemShareIcon)
        waitFor { a.shown("Share2Frgmt") != null }
        a.supportFragmentManager.popBackStack()

        // A 10004 event with status 0 for this belt empties the cards. The pager then shows its
        // empty slot, and a click on it opens the add screen.
        server.raiseEvent(ward, 10004, """{"status":0,"id":$ward,"type":1}""")
        waitFor { adapter.devices.isEmpty() && slot() is OldieAdapter.EmptyViewHolder }
        slot()!!.itemView.performClick()
        waitFor { a.shown("AddFrgmt") != null }
    }
}
