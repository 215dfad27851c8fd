/*
 * Lets the user start or cancel either a scheduled-time task (type 1) or a countdown task (any
 * other type) on a device. onCreateView inflates the layout and calls bindViews, which reads the
 * fragment arguments into the fields, copies the stored values into the binding and wires the
 * click handlers. The binding's taskInterval serves as the running flag: onBtnClicked starts a
 * task when it is not 1 and stops it otherwise. Each deviceModel callback updates the flag and the
 * task object only when its result is 0, and otherwise shows msg in a Snackbar.
 */
package app.call

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.core.runOnUi
import app.ui.binding.TimerTaskBinding
import app.ui.binding.TitleBarBinding
import app.util.TimeStringUtil
import com.google.android.material.snackbar.Snackbar
import com.obsalor.anzj.R
import com.obsalor.anzj.app.NurseApp
import com.obsalor.anzj.home.CountDown
import com.obsalor.anzj.home.YfTimer
import java.text.SimpleDateFormat
import java.util.Date

class TimerTaskFragment : Fragment() {
    /**
     * Stays null until bindViews runs, so each use goes through safe calls.
     */
    var binding: TimerTaskBinding? = null
    var taskType: Int? = null
    var timer: YfTimer? = null
    var countDown: CountDown? = null
    private var deviceId = -1
    private var deviceType = -1

    private var timeSetListener =
        TimePickerDialog.OnTimeSetListener { _: TimePicker, hourOfDay: Int, minute: Int ->
            binding?.hour = hourOfDay
            binding?.min = minute
            if (taskType == 1) {
                timer?.setTime(TimeStringUtil.hourMinuteText(hourOfDay, minute))
            }
        }

    /**
     * 启动定时任务
     * @param v
     */
    fun startTask(v: View) {
        // The fragment must be attached, because a null activity makes this cast throw.
        val application = activity?.application as NurseApp

        if (taskType != 1) {
            //[start]倒计时任务 ->开始时间,以当前时间开始
            val strDateFormat = "HH:mm"
            // The countdown's begin time is the current local clock time as hours and minutes.
            val sdf = SimpleDateFormat(strDateFormat)
            val beginTime = sdf.format(Date())
            // The interval set next is in seconds, so 1 h 30 min gives 3600 + 1800 = 5400; the
            // binding's hour and min must not be null.
            countDown?.beginTime = beginTime

            //计算间隔时间
            countDown?.interval =
                binding?.hour!! * 3600 + binding?.min!! * 60

            // On success the returned taskId is stored so stopTask can cancel the task later, and
            // the binding shows the begin time and interval.
            application.deviceModel.setCountdown(deviceId, deviceType, countDown!!){ result, taskId, msg ->
                //更新UI
                if(result!=0){
                    // The error message is posted to the UI thread through runOnUi.
                    runOnUi { Snackbar.make(v,msg,Snackbar.LENGTH_SHORT).show() }
                    return@setCountdown
                }
                countDown?.status = 1
                countDown?.taskId = taskId

                binding?.taskInterval = 1
                binding?.setIntervalText(beginTime)
                binding?.taskHour = countDown?.interval
            }
            //[end]

        } else {
            //[start]定时任务

            application.deviceModel.setTimerTask(deviceId, deviceType,timer!!){ result, taskId, msg ->
                if(result!=0){
                    runOnUi { Snackbar.make(v,msg,Snackbar.LENGTH_SHORT).show() }
                    return@setTimerTask
                }
                // The timer already carries the time written by timeSetListener; its status and
                // task_id change only when the result is 0.
                timer?.status = 1
                binding?.taskInterval = 1
                timer?.task_id = taskId
            }
            //[end]

        }
    }

    /**
     * 停止定时任务
     */
    fun stopTask(v: View) {
        val application = activity?.application as NurseApp
        // The id comes from whichever object matches the type, and it must be non-null here, or
        // the !! below throws.
        val tid: Long? = if (taskType != 1) countDown?.taskId else timer?.task_id
        application.deviceModel.cancelTask(deviceId, tid!!){ result, msg ->
            if(result!=0){
                runOnUi { Snackbar.make(v,msg,Snackbar.LENGTH_SHORT).show() }
                return@cancelTask
            }
            // The flags are reset only after a successful cancel, so a failed cancel leaves the
            // task shown as running.
            if (taskType != 1) countDown?.status = 0 else timer?.status = 0
            binding?.taskInterval = 0
            binding?.taskHour = 0
        }
    }


    /**
     * 启动 停止定时任务
     */
    fun onBtnClicked(v: View) {
        // Null, 0 or any value other than 1 counts as not running.
        if (binding?.taskInterval != 1) {
            //启动任务
            startTask(v)
        } else {
            stopTask(v)
        }
    }

    /**
     * 开关状态改变
     */
    fun onSwitchClicked(v: View) {
        //获取当前状态
        val state = if (binding?.taskSwitch!!.isChecked) 1 else 0
        if (taskType != 1) {
            countDown?.todo = state
        } else {
            timer?.todo = state
        }
    }

    /**
     * 时间框点击事件
     */
    fun onTimeClicked(v: View) {
        // The dialog opens at the binding's current hour and minute in 24-hour mode.
        TimePickerDialog(
            context,
            timeSetListener,
            binding?.hour!!, binding?.min!!, true
        )
            .show()
    }

    fun bindViews(v: View) {
        //获取传递的数据
        val args = arguments
        if (args != null) {
            // A missing key gives getInt's default of 0, and a missing parcelable gives null.
            deviceId = args.getInt("device_id")
            deviceType = args.getInt("device_type")
            taskType = args.getInt("type")
            timer = args.getParcelable("timer")
            countDown = args.getParcelable("countDown")
        }

        binding = DataBindingUtil.bind(v)

        binding?.taskSecond = taskType

        //定时或者倒计时任务跟数据绑定
        binding?.taskInterval = if (taskType != 1) countDown?.status else timer?.status
        // A countdown fills the time fields from its interval hours and minutes, and a timer from
        // its own hour and minute.
        binding?.hour = if (taskType != 1) countDown?.intervalHours else timer?.hour
        binding?.min = if (taskType != 1) countDown?.intervalMinutes else timer?.minute
        binding?.taskSwitch?.isChecked = if (taskType != 1) countDown?.todo == 1 else timer?.todo == 1


        //对各个控件绑定事件
        //开关状态改变事件
        binding?.taskSwitch?.setOnClickListener { onSwitchClicked(it) }
        //启动 停止定时任务
        binding?.taskBtn?.setOnClickListener { onBtnClicked(it) }
        //时间框点击事件
        binding?.taskTimeValue?.setOnClickListener { onTimeClicked(it) }

        //判断当前任务是否处于运作中的状态
        if (taskType == 2 && countDown?.interval!! > 0) {
            // The running countdown's display is restored only for type 2 with a positive
            // interval, and the !! throws if countDown is null.
            binding?.taskHour = countDown?.interval
            binding?.setIntervalText(countDown?.beginTime)
        }
    }

    fun setupTitleBar(v: View) {
        //绑定头部控件
        val titleBinding = DataBindingUtil.bind<TitleBarBinding>(v.findViewById(R.id.timer_task_title))
        //标题
        titleBinding?.title = if (taskType != 1) "倒计时" else "定时"
        //返回按钮
        titleBinding?.titleBack?.setOnClickListener {
            //返回fragment
            requireFragmentManager().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v: View = inflater.inflate(R.layout.timer_task, container, false)
        // bindViews must run before setupTitleBar, because the title depends on the taskType it
        // sets.
        bindViews(v)
        setupTitleBar(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //释放资源
        releaseResources()
    }

    fun releaseResources() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
