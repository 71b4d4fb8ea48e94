/*
 * Shows one of two list fragments in a shared container, toggled by the lb and tcc tab views.
 * switchTab highlights the chosen tab and looks up that tab's fragment in the support
 * FragmentManager by a tag built from its class. It creates the fragment by reflection only if
 * none is found, hides the fragment shown before, shows or adds the new one, and records it in
 * currentFragment. onCreate wires both tabs to onClick, then fires the lb click so the
 * TcListByDlFragment tab appears first.
 */
package com.elsavel.whtc.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.elsavel.whtc.fragments.BaseFragmentWraper
import com.elsavel.whtc.fragments.TcListByDlFragment
import com.elsavel.whtc.fragments.TcListByTccFragment
import com.cysatix.whtc.R
import kotlinx.android.synthetic.main.activity_tc_list.*

class TcListActivity :BaseActivity(),View.OnClickListener{
    // Fragment that switchTab showed last. It is null until the first switch, and the next switch
    // hides it.
    private var currentFragment:BaseFragmentWraper?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_tc_list
    }
    private val tcListByDlFragment:TcListByDlFragment by lazy {
        TcListByDlFragment()
    }
    private val tcListByTccFragment:TcListByTccFragment by lazy {
        TcListByTccFragment()
    }

    fun switchTab(isTcc:Boolean){
        lb_title.isSelected=!isTcc
        lb_ind.setBackgroundColor(Color.parseColor(if(isTcc)"#00000000" else "#FFFFFF"))


        tcc_title.isSelected=isTcc
        tcc_ind.setBackgroundColor(Color.parseColor(if(isTcc)"#FFFFFF" else "#00000000"))


          // The chosen class drives both the tag lookup and the reflective creation below.
          val cls= if(isTcc) TcListByTccFragment::class.java else TcListByDlFragment ::class.java

        try {

            val fragmentManager=supportFragmentManager
            // the fragment class name doubles as its tag
            val tag="$cls"
            var frag=fragmentManager.findFragmentByTag(tag) as? BaseFragmentWraper
            if(frag==null){
                frag= cls.newInstance() as BaseFragmentWraper
            }
            val ft=fragmentManager.beginTransaction()
            // Hiding is skipped when the same tab is picked again, so repeated taps only re-show
            // the current fragment.
            if(currentFragment!=null&&currentFragment!=frag) {
                ft.hide(currentFragment!!)
            }
            if(frag!!.isAdded){
                ft.show(frag)
            }else {
                ft.add(R.id.fragment_container, frag, tag)
            }
            currentFragment=frag
            // commitAllowingStateLoss lets a switch go through even after instance state has been
            // saved, though that change may be lost if the activity is later restored.
            ft.commitAllowingStateLoss()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }

    override fun onClick(v: View?) {
        if(v==lb){
            switchTab(false)
        } else if(v==tcc){
            switchTab(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleMode(BaseActivity.TITLE_BACK or BaseActivity.TITLE_TEXT)
        lb.setOnClickListener(this)
        tcc.setOnClickListener(this)
        // Selects the lb tab on start, which runs switchTab(false).
        lb.callOnClick()
    }
}
