/*
 * A fragment that shows the fragment_amap layout and requires its host to implement the nested
 * listener interface, which it holds between onAttach and onDetach. It reads two optional string
 * arguments in onCreate and empties its view map when the view is destroyed.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.pritenix.app.R
import cn.pritenix.base.BaseFragment
import java.util.HashMap

class AmapFragment : BaseFragment() {
    private var firstParam: String? = null
    private var secondParam: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private var cachedViews: HashMap<Int, View>? = null
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_amap, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that lacks the interface fails at once with a RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context
            return
        }
        throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both params stay null.
        if (arguments != null) {
            firstParam = requireArguments().getString("param1")
            secondParam = requireArguments().getString("param2")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener

    companion object

     fun clearViewCache() {
        // Does nothing while the map is null.
        cachedViews?.clear()
     }

     override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
     }


}
