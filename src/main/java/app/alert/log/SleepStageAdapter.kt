/*
 * Shows a horizontal run of sleep stage bars, one row per Stage in stages, with each row's layout
 * chosen from that stage's phase. getItemViewType turns phase into the view type,
 * onCreateViewHolder inflates the matching layout and holder for that type, and onBindViewHolder
 * casts the holder back by the same type and sizes its baseline bar as percent times the
 * stage_width dimension. An empty list still reports one row, of type -10000, which gets the
 * no-data layout and is never bound. The stages list is public and may be changed directly by its
 * owner, which must then call notifyDataSetChanged.
 */
package app.alert.log

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obsalor.anzj.R
import com.obsalor.anzj.daily.Stage

class SleepStageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder classes below differ only in their type, and that type is what lets
     * onBindViewHolder's cast match the layout onCreateViewHolder inflated. baseline is the bar
     * view in each layout whose width carries the stage's share.
     */
    inner class Stage0Holder(v: View) : RecyclerView.ViewHolder(v) {
        var baseline:View = v.findViewById(R.id.baseline)
    }
    inner class Stage1Holder(v: View) : RecyclerView.ViewHolder(v) {
        var baseline:View = v.findViewById(R.id.baseline)
    }
    inner class Stage2Holder(v: View) : RecyclerView.ViewHolder(v) {
        var baseline:View = v.findViewById(R.id.baseline)
    }
    inner class Stage3Holder(v: View) : RecyclerView.ViewHolder(v){
        var baseline:View = v.findViewById(R.id.baseline)
    }
    inner class Stage4Holder(v:View) : RecyclerView.ViewHolder(v){
        var baseline:View = v.findViewById(R.id.baseline)
    }
    inner class UnknownHolder(v: View) : RecyclerView.ViewHolder(v){
        var baseline:View = v.findViewById(R.id.baseline)
    }
    inner class RemHolder(v:View) : RecyclerView.ViewHolder(v){
        var baseline:View = v.findViewById(R.id.baseline)
    }
    inner class WakeHolder(v:View) : RecyclerView.ViewHolder(v){
        var baseline:View = v.findViewById(R.id.baseline)
    }
    /**
     * EmptyHolder has no fields because its row is never bound: onBindViewHolder returns before
     * touching it.
     */
    inner class EmptyHolder(v:View) : RecyclerView.ViewHolder(v)

    /**
     * Rows in display order, so index i here is adapter position i. Every adapter callback reads
     * it, so it should only change where the adapter is notified afterwards.
     */
    val stages:ArrayList<Stage> = ArrayList()

    /**
     * After clearing, getItemCount reports 1, and that single row uses the no-data layout.
     */
    fun clearStages(){
        stages.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends a fixed sequence of stages without clearing first, so each call adds the whole
     * sequence again after whatever is already there. Entries with phase 10000 set no percent and
     * are drawn with the sleep_stage_g layout. Phase 0 falls to the Stage0Holder branch because no
     * case lists it.
     */
    fun populateStages() {
        var stage = Stage()
        stage.percent = 0.1f
        stage.phase = 0
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.4f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.2f
        stage.phase = 1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.2f
        stage.phase = 0
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.1f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.phase = 10000
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.45f
        stage.phase = 1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.2f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.1f
        stage.phase = 1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.05f
        stage.phase = 0
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.1f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.1f
        stage.phase = -2
        stages.add(stage)

        stage = Stage()
        stage.phase = 10000
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.2f
        stage.phase = -2
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.4f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.4f
        stage.phase = 1
        stages.add(stage)

        stage = Stage()
        stage.phase = 10000
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.4f
        stage.phase = 1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.05f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.3f
        stage.phase = 0
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.1f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.15f
        stage.phase = -2
        stages.add(stage)

        stage = Stage()
        stage.phase = 10000
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.15f
        stage.phase = -2
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.2f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.3f
        stage.phase = 1
        stages.add(stage)

        stage = Stage()
        // A percent above 1 draws a bar wider than stage_width: if stage_width resolved to 100 px,
        // 1.3 would give 130 px.
        stage.percent = 1.3f
        stage.phase = 2
        stages.add(stage)

        stage = Stage()
        stage.phase = 10000
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.15f
        stage.phase = -2
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.5f
        stage.phase = 2
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.8f
        stage.phase = 3
        stages.add(stage)

        stage = Stage()
        stage.phase = 10000
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.7f
        stage.phase = 4
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.5f
        stage.phase = 2
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.2f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.8f
        stage.phase = 3
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.2f
        stage.phase = 1
        stages.add(stage)

        stage = Stage()
        stage.phase = 10000
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.3f
        stage.phase = 2
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.5f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.3f
        stage.phase = 0
        stages.add(stage)

        stage = Stage()
        stage.percent = 0.2f
        stage.phase = -1
        stages.add(stage)

        stage = Stage()
        stage.phase = 10000
        stages.add(stage)
    }

    /**
     * The cases here and in onBindViewHolder must match one for one. A type that maps to one
     * holder here but is cast to another there throws ClassCastException when bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType is the phase itself, or -10000 for the empty row. Any value not listed,
        // including 0, 5 or a negative other than -1 and -2, gets the sleep_stage_0 layout.
        return when (viewType) {
            -10000 -> {
                // attachToRoot is false because RecyclerView adds the view itself. The parent is
                // still passed so that the layout's params are built for it.
                val v = inflater.inflate(R.layout.sleep_stage_no, parent, false)
                EmptyHolder(v)
            }
            10000 -> {
                val v = inflater.inflate(R.layout.sleep_stage_g, parent, false)
                UnknownHolder(v)
            }
            -2 -> {
                val v = inflater.inflate(R.layout.sleep_stage_r, parent, false)
                RemHolder(v)
            }
            -1 -> {
                val v = inflater.inflate(R.layout.sleep_stage_w, parent, false)
                WakeHolder(v)
            }
            1 -> {
                val v = inflater.inflate(R.layout.sleep_stage_1, parent, false)
                Stage1Holder(v)
            }
            2 -> {
                val v = inflater.inflate(R.layout.sleep_stage_2, parent, false)
                Stage2Holder(v)
            }
            3 -> {
                val v = inflater.inflate(R.layout.sleep_stage_3, parent, false)
                Stage3Holder(v)
            }
            4 -> {
                val v = inflater.inflate(R.layout.sleep_stage_4, parent, false)
                Stage4Holder(v)
            }
            else -> {
                val v = inflater.inflate(R.layout.sleep_stage_0, parent, false)
                Stage0Holder(v)
            }
        }
    }

    override fun getItemCount(): Int {
        // a single placeholder item is shown while there is no data
        return if (stages.size == 0) 1 else stages.size
    }

    /**
     * With stages [phase 1, phase -1], positions 0 and 1 give types 1 and -1. With no stages,
     * position 0 gives -10000, and the position check also covers any position past the end.
     */
    override fun getItemViewType(position: Int): Int {
        return if (stages.size <= 0 || position >= stages.size) {
            -10000
        } else stages[position].phase
    }

    /**
     * Only the bar width is set. The branch is chosen by the view type, read again from stages, so
     * it matches the type the holder was created for.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        // The empty row has no stage to read, and stages[position] would throw on an empty list.
        if (itemViewType == -10000) return
        if (position >= stages.size) return
        val stage = stages[position]
        // getDimension returns pixels as a Float, and toInt truncates the product toward zero.
        // With a 100 px dimension, percent 0.45 gives 45, while 0.333 gives 33.
        var stageWidth = holder.itemView.context.resources.
        getDimension(R.dimen.stage_width);
        // Each width is changed in place, so its bar is laid out again: a reused row takes it.
        when(itemViewType){
            1 -> {
                holder.apply {
                    this as Stage1Holder
                    val params = baseline.layoutParams as ConstraintLayout.LayoutParams
                    params.width = (stage.percent * stageWidth).toInt()
                    baseline.requestLayout()
                }
            }
            2 -> {
                holder.apply {
                    this as Stage2Holder
                    val params = baseline.layoutParams as ConstraintLayout.LayoutParams
                    params.width = (stage.percent * stageWidth).toInt()
                    baseline.requestLayout()
                }
            }
            3 -> {
                holder.apply {
                    this as Stage3Holder
                    val params = baseline.layoutParams as ConstraintLayout.LayoutParams
                    params.width = (stage.percent * stageWidth).toInt()
                    baseline.requestLayout()
                }
            }
            4 -> {
                holder.apply {
                    this as Stage4Holder
                    val params = baseline.layoutParams as ConstraintLayout.LayoutParams
                    params.width = (stage.percent * stageWidth).toInt()
                    baseline.requestLayout()
                }
            }
            -1 -> {
                holder.apply {
                    this as WakeHolder
                    val params = baseline.layoutParams as ConstraintLayout.LayoutParams
                    params.width = (stage.percent * stageWidth).toInt()
                    baseline.requestLayout()
                }
            }
            -2 -> {
                holder.apply {
                    this as RemHolder
                    val params = baseline.layoutParams as ConstraintLayout.LayoutParams
                    params.width = (stage.percent * stageWidth).toInt()
                    baseline.requestLayout()
                }
            }
            // Rows of type 10000 keep the width their layout sets, because no percent is applied
            // to them.
            10000 -> {
                holder.apply {
                    this as UnknownHolder
                    val params = baseline.layoutParams as ConstraintLayout.LayoutParams
                }
            }
            else -> {
                holder.apply {
                    this as Stage0Holder
                    val params = baseline.layoutParams as ConstraintLayout.LayoutParams
                    params.width = (stage.percent * stageWidth).toInt()
                    baseline.requestLayout()
                }
            }
        }
    }
}
