/*
 * Shows a two-column grid of device kinds to pick from, with a titled header, a back control and a
 * next button. onCreateView inflates the layout, calls setupList to build a fresh adapter and
 * grid, then binds both controls through ClickBinder to function references on this fragment. Back
 * pops the host activity's back stack. Next reads the adapter's selected type and opens a
 * ResetFragment carrying it. onNextCliked reads adapter, so setupList must have run first, and
 * onCreateView ensures this.
 */
package app.adddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalor.anzj.R;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AddDeviceFragment extends Fragment {
  public DeviceListAdapter adapter;
  public RecyclerView recyclerView;

  /**
   * Creates a new adapter on every call, so the selection starts again at position 0 whenever the
   * view is rebuilt.
   */
  public final void setupList(View v) {
    adapter = new DeviceListAdapter();
    View view = v.findViewById(R.id.addList);
    recyclerView = (RecyclerView)view;
    recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.add_device, container, false);
    setupList(v);
    TextView title = (TextView)v.findViewById(R.id.title_bg);
    title.setText((CharSequence)"添加设备");
    ImageView back = (ImageView)v.findViewById(R.id.title_back);
    // Function reference whose receiver is this fragment. ClickBinder invokes it with the clicked
    // view, which it forwards to onBackClicked before returning Unit.
    final class BackClickFunction extends FunctionReferenceImpl implements Function1 {
      @Override
      public Object invoke(Object arg) {
        handleClick((View) arg);
        return Unit.INSTANCE;
      }

      public final void handleClick(View view) {
        ((AddDeviceFragment) receiver).onBackClicked(view);
      }

      /**
       * Arity 1, bound receiver, owner class, method name and JVM signature together describe the
       * referenced method onBackClicked(View).
       */
      public BackClickFunction(AddDeviceFragment addDeviceFragment) {
        super(1, addDeviceFragment, AddDeviceFragment.class, "onBackClicked", "onBackClicked(Landroid/view/View;)V", 0);
      }
    }
    BackClickFunction backFunction = new BackClickFunction(this);
    back.setOnClickListener(new ClickBinder(backFunction));
    Button button = (Button) v.findViewById(R.id.add_next);
    // Same pattern as the back handler, but it forwards the clicked view to onNextCliked.
    final class NextClickFunction extends FunctionReferenceImpl implements Function1 {
      @Override
      public Object invoke(Object arg) {
        ((AddDeviceFragment) receiver).onNextCliked((View) arg);
        return Unit.INSTANCE;
      }

      public final void handleClick(View view) {
        ((AddDeviceFragment) receiver).onNextCliked(view);
      }

      public NextClickFunction(AddDeviceFragment addDeviceFragment) {
        super(1, addDeviceFragment, AddDeviceFragment.class, "onNextCliked", "onNextCliked(Landroid/view/View;)V", 0);
      }
    }
    NextClickFunction nextFunction = new NextClickFunction(this);
    button.setOnClickListener(new ClickBinder(nextFunction));
    return v;
  }

  public final void onBackClicked(View v) {
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      FragmentManager m1 = activity.getSupportFragmentManager();
      if (m1 != null) {
        m1.popBackStack();
      }
    }

  }

  /**
   * The ResetFragment and its "type" argument are built even when no transaction is available, but
   * the fragment is only added when the activity and its fragment manager exist. Example: with the
   * third grid item selected, "type" holds that device's type.
   */
  public final void onNextCliked(View v) {
    FragmentActivity activity = this.getActivity();
    FragmentTransaction ft = null;
    if (activity != null) {
      FragmentManager m1 = activity.getSupportFragmentManager();
      if (m1 != null)
        ft = m1.beginTransaction();
    }
    ResetFragment reset = new ResetFragment();
    Bundle args = new Bundle();
    args.putInt("type", adapter.getSelectedType());
    reset.setArguments(args);
    if (ft != null) {
      // Adding to the back stack lets a later pop return to this list. The new fragment is added
      // over the main container rather than replacing it.
      ft.addToBackStack("RestFrgmt");
      ft.add(R.id.main, (Fragment)reset, "ResetTag");
      ft.commit();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // releaseViews is empty, so nothing is cleared here. recyclerView and adapter stay referenced
    // until setupList runs again.
    releaseViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  public void releaseViews() {
  }
}
