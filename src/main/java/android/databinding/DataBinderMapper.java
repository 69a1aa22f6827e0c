/*
 * Maps layout resource IDs, root-view tag strings and binding-field IDs for the data-binding
 * runtime. getLayoutId turns a tag such as "layout/view_classes_item_0" into its R.layout ID, and
 * getDataBinder turns that ID plus the inflated view into a binding object through that binding
 * class's static bind method. convertBrIdToString turns an integer field ID into its name through
 * a fixed array. The lookups share no mutable state, but the tag switch and the layout switch must
 * list the same layouts, because a layout that is missing from either one yields 0 or null.
 */
package android.databinding;

import android.view.View;

import com.easysoft.shell.R;
import com.cynovia.order.binding.ActivityFindBrokerhomepageBinding;
import com.cynovia.order.binding.ActivityNewFindBrokerhomepageBinding;
import com.cynovia.order.binding.ClassesItemBinding;
import com.cynovia.order.binding.FxClassesItemBinding;
import com.cynovia.order.binding.CourseBuyBinding;
import com.cynovia.order.binding.CourseFxBuyBinding;
import com.cynovia.order.binding.CourseSettingBinding;
import com.cynovia.order.binding.CourseSettingBinding2;
import com.cynovia.order.binding.FindBrokerInfoItemBinding;
import com.cynovia.order.binding.FindLivemodeItemBinding;
import com.cynovia.order.binding.FindMsgmodeItemBinding;
import com.cynovia.order.binding.FollowTradeBinding;
import com.cynovia.order.binding.ItemAgentHomeLiveBinding;
import com.cynovia.order.binding.ItemAgentHomeMsgBinding;
import com.cynovia.order.binding.ItemInClassesFxOrderBinding;
import com.cynovia.order.binding.ItemInClassesHeadBinding;
import com.cynovia.order.binding.ItemInClassesNewHeadBinding;
import com.cynovia.order.binding.ItemInClassesNewOrderBinding;
import com.cynovia.order.binding.ItemInClassesOrderBinding;
import com.cynovia.order.binding.ItemInClassesStuMessageBinding;
import com.cynovia.order.binding.ItemMainLiveRoomBinding;
import com.cynovia.order.binding.ViewFindBrokerhomepageBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Chooses the binding class by layout ID and lets its bind method attach to the already inflated
   * view with the given component. An ID with no case falls through to null, so callers must
   * handle a null binding for any layout that is not listed here.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      // Each case label here must have a matching tag case in getLayoutId, or this binding can
      // never be reached from a view tag.
      case  R.layout.activity_course_buy:
        return CourseBuyBinding.bind(view, bindingComponent);
      case  R.layout.activity_course_fx_buy:
        return CourseFxBuyBinding.bind(view, bindingComponent);
      case  R.layout.activity_find_brokerhomepage:
        return ActivityFindBrokerhomepageBinding.bind(view, bindingComponent);
      case  R.layout.activity_follow_trade:
        return FollowTradeBinding.bind(view, bindingComponent);
      case  R.layout.activity_new_find_brokerhomepage:
        return ActivityNewFindBrokerhomepageBinding.bind(view, bindingComponent);
      case  R.layout.find_broker_info_item:
        return FindBrokerInfoItemBinding.bind(view, bindingComponent);
      case  R.layout.find_livemode_item:
        return FindLivemodeItemBinding.bind(view, bindingComponent);
      case  R.layout.find_msgmode_item:
        return FindMsgmodeItemBinding.bind(view, bindingComponent);
      case  R.layout.item_agent_home_live:
        return ItemAgentHomeLiveBinding.bind(view, bindingComponent);
      case  R.layout.item_agent_home_msg:
        return ItemAgentHomeMsgBinding.bind(view, bindingComponent);
      case  R.layout.item_in_classes_fx_order:
        return ItemInClassesFxOrderBinding.bind(view, bindingComponent);
      case  R.layout.item_in_classes_head:
        return ItemInClassesHeadBinding.bind(view, bindingComponent);
      case  R.layout.item_in_classes_new_head:
        return ItemInClassesNewHeadBinding.bind(view, bindingComponent);
      case  R.layout.item_in_classes_new_order:
        return ItemInClassesNewOrderBinding.bind(view, bindingComponent);
      case  R.layout.item_in_classes_order:
        return ItemInClassesOrderBinding.bind(view, bindingComponent);
      case  R.layout.item_in_classes_stu_message:
        return ItemInClassesStuMessageBinding.bind(view, bindingComponent);
      case  R.layout.item_main_live_room:
        return ItemMainLiveRoomBinding.bind(view, bindingComponent);
      case  R.layout.view_classes_item:
        return ClassesItemBinding.bind(view, bindingComponent);
      case  R.layout.view_course_setting:
        return CourseSettingBinding.bind(view, bindingComponent);
      case  R.layout.view_find_brokerhomepage:
        return ViewFindBrokerhomepageBinding.bind(view, bindingComponent);
      case  R.layout.view_fx_classes_item:
        return FxClassesItemBinding.bind(view, bindingComponent);
      case  R.layout.view_fx_course_setting:
        return CourseSettingBinding2.bind(view, bindingComponent);
    }
    // Reached for any layout ID not listed above, including 0, which getLayoutId returns for an
    // unknown tag.
    return null;
  }
  /**
   * Returns null for every argument, so a caller binding several root views gets no binding from
   * this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Resolves a root view's tag to a layout ID and returns 0 when nothing matches. Zero works as
   * "not found" because valid Android resource IDs are never 0. For example,
   * "layout/activity_follow_trade_0" returns R.layout.activity_follow_trade, and a null tag
   * returns 0 at once.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the string's hash narrows the search to one case without a chain of string
    // comparisons. Each case label is the hashCode of the literal tested inside that case.
    final int code = tag.hashCode();
    switch(code) {
      case -1992761632: {
        // The equals check is still needed because two different strings can share a hash. A tag
        // that collides but differs breaks out of the case and ends in the final return 0.
        if(tag.equals("layout/find_msgmode_item_0")) {
          return  R.layout.find_msgmode_item;
        }
        break;
      }
      case -1458307755: {
        // Only the "_0" suffix is matched, so a tag ending in any other number returns 0 even when
        // the layout name is correct.
        if(tag.equals("layout/view_fx_course_setting_0")) {
          return  R.layout.view_fx_course_setting;
        }
        break;
      }
      case -1233963648: {
        if(tag.equals("layout/item_main_live_room_0")) {
          return  R.layout.item_main_live_room;
        }
        break;
      }
      case -872320080: {
        if(tag.equals("layout/find_broker_info_item_0")) {
          return  R.layout.find_broker_info_item;
        }
        break;
      }
      case -770777868: {
        if(tag.equals("layout/activity_new_find_brokerhomepage_0")) {
          return  R.layout.activity_new_find_brokerhomepage;
        }
        break;
      }
      case -453001021: {
        if(tag.equals("layout/activity_course_fx_buy_0")) {
          return  R.layout.activity_course_fx_buy;
        }
        break;
      }
      case -337742317: {
        if(tag.equals("layout/item_in_classes_order_0")) {
          return  R.layout.item_in_classes_order;
        }
        break;
      }
      case -223395715: {
        if(tag.equals("layout/item_in_classes_head_0")) {
          return  R.layout.item_in_classes_head;
        }
        break;
      }
      case 95144146: {
        if(tag.equals("layout/activity_follow_trade_0")) {
          return  R.layout.activity_follow_trade;
        }
        break;
      }
      case 413189138: {
        if(tag.equals("layout/view_course_setting_0")) {
          return  R.layout.view_course_setting;
        }
        break;
      }
      case 587164563: {
        if(tag.equals("layout/item_agent_home_msg_0")) {
          return  R.layout.item_agent_home_msg;
        }
        break;
      }
      case 594115177: {
        if(tag.equals("layout/view_find_brokerhomepage_0")) {
          return  R.layout.view_find_brokerhomepage;
        }
        break;
      }
      case 634272949: {
        if(tag.equals("layout/view_fx_classes_item_0")) {
          return  R.layout.view_fx_classes_item;
        }
        break;
      }
      case 950136129: {
        if(tag.equals("layout/item_in_classes_stu_message_0")) {
          return  R.layout.item_in_classes_stu_message;
        }
        break;
      }
      case 984822044: {
        if(tag.equals("layout/item_agent_home_live_0")) {
          return  R.layout.item_agent_home_live;
        }
        break;
      }
      case 988501747: {
        if(tag.equals("layout/find_livemode_item_0")) {
          return  R.layout.find_livemode_item;
        }
        break;
      }
      case 1031654814: {
        if(tag.equals("layout/activity_course_buy_0")) {
          return  R.layout.activity_course_buy;
        }
        break;
      }
      case 1090005500: {
        if(tag.equals("layout/item_in_classes_new_head_0")) {
          return  R.layout.item_in_classes_new_head;
        }
        break;
      }
      case 1108132350: {
        if(tag.equals("layout/item_in_classes_fx_order_0")) {
          return  R.layout.item_in_classes_fx_order;
        }
        break;
      }
      case 1449627314: {
        if(tag.equals("layout/view_classes_item_0")) {
          return  R.layout.view_classes_item;
        }
        break;
      }
      case 1722989684: {
        if(tag.equals("layout/item_in_classes_new_order_0")) {
          return  R.layout.item_in_classes_new_order;
        }
        break;
      }
      case 2014125267: {
        if(tag.equals("layout/activity_find_brokerhomepage_0")) {
          return  R.layout.activity_find_brokerhomepage;
        }
        break;
      }
    }
    // Reached for a tag whose hash matches no case, or whose hash matches but whose text differs.
    return 0;
  }
  /**
   * The ID is an index into sKeys. For example, 3 returns "course" and 0 returns "_all". With nine
   * entries, 9 or more returns null, and so does any negative ID.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  private static class InnerBrLookup {
    /**
     * Each key's position in the array is its integer ID, so inserting or reordering entries
     * changes the name returned for an existing ID.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"agent"
      ,"clickListener"
      ,"course"
      ,"findContent"
      ,"liveRoom"
      ,"liveRoomEntity"
      ,"messageBody"
      ,"messageContent"};
  }
}
