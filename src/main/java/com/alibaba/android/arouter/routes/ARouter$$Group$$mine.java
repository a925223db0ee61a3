/*
 * Fills ARouter's route map for the mine group. Each entry maps a path key to a RouteMeta that
 * holds the route type, the target class, a lower-cased path and the group name. All entries are
 * activities except one fragment, and every entry has null parameter types, priority -1 and the
 * same extra value. Keys are in alphabetical order, which is why screens from one package end up
 * apart.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import app.mine.account.MineTabFragment;
import com.soltalio.yflink.module.mine.controller.allservice.AllServiceActivity;
import com.soltalio.yflink.module.mine.controller.claimrecord.ClaimRecordActivity;
import com.soltalio.yflink.module.mine.controller.dorrato.AgreeOrRejectActivity;
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToActivity;
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity;
import com.soltalio.yflink.module.mine.controller.eb.claimsenquiry.EbClaimsEnquiryActivity;
import com.soltalio.yflink.module.mine.controller.eb.claimsenquiry.EbClinicalRemainBalanceActivity;
import com.soltalio.yflink.module.mine.controller.eb.claimsenquiry.EbMemberSelectionActivity;
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryActivity;
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryListActivity;
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQueryMapActivity;
import com.soltalio.yflink.module.mine.controller.eb.medicalquery.EbMedicalQuerySearchActivity;
import com.soltalio.yflink.module.mine.controller.eb.mypolicy.EbMyPolicyActivity;
import com.soltalio.yflink.module.mine.controller.insuredapply.InsuredApplyActivity;
import com.soltalio.yflink.module.mine.controller.mpf.position.MpfPositionDetailActivity;
import com.soltalio.yflink.module.mine.controller.myconsultant.MyConsultantActivity;
import com.soltalio.yflink.module.mine.controller.myconsultant.MyConsultantPolicyActivity;
import com.soltalio.yflink.module.mine.controller.mypolicy.MyPolicyActivity;
import com.soltalio.yflink.module.mine.controller.policyAck.PolicyAcknowledgementPdfActivity;
import com.soltalio.yflink.module.mine.controller.policychangerecord.PolicyChangeRecordActivity;
import com.soltalio.yflink.module.mine.controller.settings.AboutConnectActivity;
import com.soltalio.yflink.module.mine.controller.settings.DirectPromotionHistoryActivity;
import com.soltalio.yflink.module.mine.controller.settings.DirectPromotionRightActivity;
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity;

import java.util.Map;

/**
 * Route table for the "mine" group.
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  /**
   * The router passes in the map it looks routes up in; put replaces any entry already stored
   * under the same key, so a repeated key keeps only its last target.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path is the key lower-cased, so /mine/AboutConnectActivity becomes
    // /mine/aboutconnectactivity; lookups in this map use the key.
    atlas.put("/mine/AboutConnectActivity", RouteMeta.build(RouteType.ACTIVITY, AboutConnectActivity.class, "/mine/aboutconnectactivity", "mine", null, -1, Integer.MIN_VALUE));
    // Because keys are sorted, this screen from the dorrato package sits apart from the two
    // DorraTo entries further down.
    atlas.put("/mine/AgreeOrRejectActivity", RouteMeta.build(RouteType.ACTIVITY, AgreeOrRejectActivity.class, "/mine/agreeorrejectactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/AllServiceActivity", RouteMeta.build(RouteType.ACTIVITY, AllServiceActivity.class, "/mine/allserviceactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/ClaimRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ClaimRecordActivity.class, "/mine/claimrecordactivity", "mine", null, -1, Integer.MIN_VALUE));
    // The two DirectPromotion screens come from the settings package, like About and Settings, yet
    // are keyed only by class name under /mine.
    atlas.put("/mine/DirectPromotionHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, DirectPromotionHistoryActivity.class, "/mine/directpromotionhistoryactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/DirectPromotionRightActivity", RouteMeta.build(RouteType.ACTIVITY, DirectPromotionRightActivity.class, "/mine/directpromotionrightactivity", "mine", null, -1, Integer.MIN_VALUE));
    // The list screen and its detail screen are separate routes, and each must be navigated by its
    // own key.
    atlas.put("/mine/DorraToActivity", RouteMeta.build(RouteType.ACTIVITY, DorraToActivity.class, "/mine/dorratoactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/DorraToDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DorraToDetailActivity.class, "/mine/dorratodetailactivity", "mine", null, -1, Integer.MIN_VALUE));
    // From here the Eb entries map screens from the claims-enquiry, medical-query and policy
    // sub-packages, all into this one group.
    atlas.put("/mine/EbClaimsEnquiryActivity", RouteMeta.build(RouteType.ACTIVITY, EbClaimsEnquiryActivity.class, "/mine/ebclaimsenquiryactivity", "mine", null, -1, Integer.MIN_VALUE));
    // put stores each key exactly as written, capitals included.
    atlas.put("/mine/EbClinicalRemainBalanceActivity", RouteMeta.build(RouteType.ACTIVITY, EbClinicalRemainBalanceActivity.class, "/mine/ebclinicalremainbalanceactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/EbMedicalQueryActivity", RouteMeta.build(RouteType.ACTIVITY, EbMedicalQueryActivity.class, "/mine/ebmedicalqueryactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/EbMedicalQueryListActivity", RouteMeta.build(RouteType.ACTIVITY, EbMedicalQueryListActivity.class, "/mine/ebmedicalquerylistactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/EbMedicalQueryMapActivity", RouteMeta.build(RouteType.ACTIVITY, EbMedicalQueryMapActivity.class, "/mine/ebmedicalquerymapactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/EbMedicalQuerySearchActivity", RouteMeta.build(RouteType.ACTIVITY, EbMedicalQuerySearchActivity.class, "/mine/ebmedicalquerysearchactivity", "mine", null, -1, Integer.MIN_VALUE));
    // Member selection belongs to the claims-enquiry package but sorts after the medical-query
    // keys.
    atlas.put("/mine/EbMemberSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, EbMemberSelectionActivity.class, "/mine/ebmemberselectionactivity", "mine", null, -1, Integer.MIN_VALUE));
    // This is a separate route from MyPolicy below, with a different class under a different key.
    atlas.put("/mine/EbMyPolicyActivity", RouteMeta.build(RouteType.ACTIVITY, EbMyPolicyActivity.class, "/mine/ebmypolicyactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/InsuredApplyActivity", RouteMeta.build(RouteType.ACTIVITY, InsuredApplyActivity.class, "/mine/insuredapplyactivity", "mine", null, -1, Integer.MIN_VALUE));
    // The only fragment route in this group; with RouteType.FRAGMENT, navigating it yields a
    // fragment instance instead of starting an activity.
    atlas.put("/mine/MineTabFragment", RouteMeta.build(RouteType.FRAGMENT, MineTabFragment.class, "/mine/minetabfragment", "mine", null, -1, Integer.MIN_VALUE));
    // The only entry imported from the mpf position package.
    atlas.put("/mine/MpfPositionDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MpfPositionDetailActivity.class, "/mine/mpfpositiondetailactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/MyConsultantActivity", RouteMeta.build(RouteType.ACTIVITY, MyConsultantActivity.class, "/mine/myconsultantactivity", "mine", null, -1, Integer.MIN_VALUE));
    // The consultant screen and the consultant-policy screen are separate routes that share a key
    // prefix.
    atlas.put("/mine/MyConsultantPolicyActivity", RouteMeta.build(RouteType.ACTIVITY, MyConsultantPolicyActivity.class, "/mine/myconsultantpolicyactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/MyPolicyActivity", RouteMeta.build(RouteType.ACTIVITY, MyPolicyActivity.class, "/mine/mypolicyactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/PolicyAcknowledgementPdfActivity", RouteMeta.build(RouteType.ACTIVITY, PolicyAcknowledgementPdfActivity.class, "/mine/policyacknowledgementpdfactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/PolicyChangeRecordActivity", RouteMeta.build(RouteType.ACTIVITY, PolicyChangeRecordActivity.class, "/mine/policychangerecordactivity", "mine", null, -1, Integer.MIN_VALUE));
    // The key and path say SettingActivity while the target class is SettingsActivity, so callers
    // must use the key's spelling.
    atlas.put("/mine/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/mine/settingactivity", "mine", null, -1, Integer.MIN_VALUE));
  }
}
