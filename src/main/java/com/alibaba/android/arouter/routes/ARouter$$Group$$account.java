/*
 * Builds the route table for the "account" group: each call writes one RouteMeta per path into the
 * map that ARouter passes in, so a string path can be resolved to the class it opens or serves.
 * Twenty-four entries are ACTIVITY routes and four are PROVIDER routes. All of them share the
 * group name "account", a null parameter map, priority -1 and extra Integer.MIN_VALUE, so only the
 * path, type and target class differ. The class keeps no state of its own; the map it is handed is
 * the only thing it changes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soltalio.yflink.module.account.controller.AutoUnbindTipsActivity;
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity;
import com.soltalio.yflink.module.account.controller.TCAgreementActivity;
import com.soltalio.yflink.module.account.controller.buspassword.BiometricsOpenActivity;
import com.soltalio.yflink.module.account.controller.buspassword.BiometricsPromptOpenActivity;
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity;
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity;
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdResetActivity;
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity;
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity;
import com.soltalio.yflink.module.account.controller.countries.CountryAndRegionActivity;
import com.soltalio.yflink.module.account.controller.linkcompany.AutoLinkCompanyRecordSuccessActivity;
import com.soltalio.yflink.module.account.controller.linkcompany.BusinessTypeSelectActivity;
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.AddCpfAccountActivity;
import com.soltalio.yflink.module.account.controller.linkcompany.eb.AddEbAccountActivity;
import com.soltalio.yflink.module.account.controller.linkcompany.life.LinkCompanyRecordActivity;
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.AddMpfAccountActivity;
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity;
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.CodeBindActivity;
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.CodeBindSuccessActivity;
import com.soltalio.yflink.module.account.controller.login.CodeLoginActivity;
import com.soltalio.yflink.module.account.controller.login.CodeLoginFailedActivity;
import com.soltalio.yflink.module.account.controller.login.LoginActivity;
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity;
import com.soltalio.yflink.module.account.manager.AccountProvider;
import com.soltalio.yflink.module.account.manager.BusPasswordProvider;
import com.soltalio.yflink.module.account.upgrade.UserModelAccountListTask;
import com.soltalio.yflink.module.account.upgrade.UserModelClientTypeTask;

import java.util.Map;

/**
 * Holds no fields, and every target is named by a class literal rather than a class-name string,
 * so each of these classes must be on the classpath for this class to load.
 */
public class ARouter$$Group$$account implements IRouteGroup {
  /**
   * Fills atlas in place and returns nothing. Map.put replaces any value already stored under the
   * same key, so a second call, or another group that reuses one of these keys, overwrites that
   * entry rather than adding a second one. A null atlas makes the first put throw
   * NullPointerException.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order, the route type, the destination class, the path in lower
    // case, the group name, the parameter-type map, the priority and the extra value. The map is
    // null here, so no parameter types are recorded for the route. For example,
    // get("/account/AddCpfAccountActivity") returns an ACTIVITY route for AddCpfAccountActivity,
    // but get("/account/addcpfaccountactivity") returns null, because String keys are compared
    // case-sensitively.
    atlas.put("/account/AddCpfAccountActivity", RouteMeta.build(RouteType.ACTIVITY, AddCpfAccountActivity.class, "/account/addcpfaccountactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/AddEbAccountActivity", RouteMeta.build(RouteType.ACTIVITY, AddEbAccountActivity.class, "/account/addebaccountactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/AddMpfAccountActivity", RouteMeta.build(RouteType.ACTIVITY, AddMpfAccountActivity.class, "/account/addmpfaccountactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/AutoLinkCompanyRecordSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, AutoLinkCompanyRecordSuccessActivity.class, "/account/autolinkcompanyrecordsuccessactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/AutoUnbindTipsActivity", RouteMeta.build(RouteType.ACTIVITY, AutoUnbindTipsActivity.class, "/account/autounbindtipsactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/BindPrecautionsActivity", RouteMeta.build(RouteType.ACTIVITY, BindPrecautionsActivity.class, "/account/bindprecautionsactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/BindVerificationCodeActivity", RouteMeta.build(RouteType.ACTIVITY, BindVerificationCodeActivity.class, "/account/bindverificationcodeactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/BiometricsOpenActivity", RouteMeta.build(RouteType.ACTIVITY, BiometricsOpenActivity.class, "/account/biometricsopenactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/BiometricsPromptOpenActivity", RouteMeta.build(RouteType.ACTIVITY, BiometricsPromptOpenActivity.class, "/account/biometricspromptopenactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/BusPwdBiometricsOpenActivity", RouteMeta.build(RouteType.ACTIVITY, BusPwdBiometricsOpenActivity.class, "/account/buspwdbiometricsopenactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/BusPwdModifyActivity", RouteMeta.build(RouteType.ACTIVITY, BusPwdModifyActivity.class, "/account/buspwdmodifyactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/BusPwdResetActivity", RouteMeta.build(RouteType.ACTIVITY, BusPwdResetActivity.class, "/account/buspwdresetactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/BusPwdSetActivity", RouteMeta.build(RouteType.ACTIVITY, BusPwdSetActivity.class, "/account/buspwdsetactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/BusinessTypeSelectActivity", RouteMeta.build(RouteType.ACTIVITY, BusinessTypeSelectActivity.class, "/account/businesstypeselectactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/CodeBindActivity", RouteMeta.build(RouteType.ACTIVITY, CodeBindActivity.class, "/account/codebindactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/CodeBindSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, CodeBindSuccessActivity.class, "/account/codebindsuccessactivity", "account", null, -1, Integer.MIN_VALUE));
    // This entry and the next one share the CodeLogin prefix but have separate keys, so each path
    // resolves to its own activity.
    atlas.put("/account/CodeLoginActivity", RouteMeta.build(RouteType.ACTIVITY, CodeLoginActivity.class, "/account/codeloginactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/CodeLoginFailedActivity", RouteMeta.build(RouteType.ACTIVITY, CodeLoginFailedActivity.class, "/account/codeloginfailedactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/CountryAndRegionActivity", RouteMeta.build(RouteType.ACTIVITY, CountryAndRegionActivity.class, "/account/countryandregionactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/LinkCompanyRecordActivity", RouteMeta.build(RouteType.ACTIVITY, LinkCompanyRecordActivity.class, "/account/linkcompanyrecordactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/loginactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/SecurityPasswordManageActivity", RouteMeta.build(RouteType.ACTIVITY, SecurityPasswordManageActivity.class, "/account/securitypasswordmanageactivity", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/TCAgreementActivity", RouteMeta.build(RouteType.ACTIVITY, TCAgreementActivity.class, "/account/tcagreementactivity", "account", null, -1, Integer.MIN_VALUE));
    // This activity's package differs from that of the other controllers, but its key, group and
    // type follow the same pattern, so callers reach it in the same way as the rest.
    atlas.put("/account/VerificationCodeActivity", RouteMeta.build(RouteType.ACTIVITY, VerificationCodeActivity.class, "/account/verificationcodeactivity", "account", null, -1, Integer.MIN_VALUE));
    // From here on, the entries are PROVIDER routes, so ARouter resolves these paths to service
    // objects instead of starting an activity. Their extra path segment, /provider/ or /task/,
    // does not change the group, because the group is passed explicitly as "account".
    atlas.put("/account/provider/AccountProvider", RouteMeta.build(RouteType.PROVIDER, AccountProvider.class, "/account/provider/accountprovider", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/provider/BusPasswordProvider", RouteMeta.build(RouteType.PROVIDER, BusPasswordProvider.class, "/account/provider/buspasswordprovider", "account", null, -1, Integer.MIN_VALUE));
    // These two task routes use the same PROVIDER type as the providers above and differ only in
    // key and class. Adding another route means adding one more put with a key that is not already
    // used in this group.
    atlas.put("/account/task/UserModelAccountListTask", RouteMeta.build(RouteType.PROVIDER, UserModelAccountListTask.class, "/account/task/usermodelaccountlisttask", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/task/UserModelClientTypeTask", RouteMeta.build(RouteType.PROVIDER, UserModelClientTypeTask.class, "/account/task/usermodelclienttypetask", "account", null, -1, Integer.MIN_VALUE));
  }
}
