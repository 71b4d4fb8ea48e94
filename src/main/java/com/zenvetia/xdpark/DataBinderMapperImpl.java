package com.zenvetia.xdpark;

import androidx.databinding.DataBinderMapper;

/**
 * Holds one int key for each data-bound layout of this app, numbered upward from 1. No two
 * constants in this class share a value, so a key identifies exactly one layout, and any new
 * constant must take a value that no other constant here uses.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These are compile-time constants, so Java copies their values into every class that reads
   * them. After any value changes, each class that refers to these constants has to be recompiled.
   * Otherwise it keeps the old number and may end up pointing at a different layout.
   */
  public static final int LAYOUT_ACTIVITYABOUT = 1;

  public static final int LAYOUT_ACTIVITYADDCAR = 2;

  public static final int LAYOUT_ACTIVITYAPPEALCANCELLAYOUT = 3;

  public static final int LAYOUT_ACTIVITYAUTOPAYPROMT = 4;

  public static final int LAYOUT_ACTIVITYBILL = 5;

  public static final int LAYOUT_ACTIVITYBILLDETAIL = 6;

  public static final int LAYOUT_ACTIVITYBILLRECORD = 7;

  public static final int LAYOUT_ACTIVITYBOOKPARKORDER = 8;

  public static final int LAYOUT_ACTIVITYBOOKPARKSEARCH = 9;

  public static final int LAYOUT_ACTIVITYBOOKPARKSUCESS = 10;

  public static final int LAYOUT_ACTIVITYBOOKPARKINGHOMEAMAPLAYOUT = 11;

  public static final int LAYOUT_ACTIVITYBOOKPARKINGHOMELAYOUT = 12;

  public static final int LAYOUT_ACTIVITYBOOKPARKSPACEDETAILLAYOUT = 13;

  public static final int LAYOUT_ACTIVITYBUSINESSCOUPONDETAIL = 14;

  public static final int LAYOUT_ACTIVITYCAPTURE = 15;

  public static final int LAYOUT_ACTIVITYCARMANAGER = 16;

  public static final int LAYOUT_ACTIVITYCARCARD = 17;

  public static final int LAYOUT_ACTIVITYCHARGEBILL = 18;

  public static final int LAYOUT_ACTIVITYCHARGEHOME = 19;

  public static final int LAYOUT_ACTIVITYCHARGEHOMEAMAP = 20;

  public static final int LAYOUT_ACTIVITYCHARGEJXZ = 21;

  public static final int LAYOUT_ACTIVITYCHARGERECHARGE = 22;

  public static final int LAYOUT_ACTIVITYCHARGESEARCH = 23;

  public static final int LAYOUT_ACTIVITYCHARGESEARCHOLD = 24;

  public static final int LAYOUT_ACTIVITYCHARGESETTING = 25;

  public static final int LAYOUT_ACTIVITYCHARGETIPERROR = 26;

  public static final int LAYOUT_ACTIVITYCHARGEAUTOPAYSUCESS = 27;

  public static final int LAYOUT_ACTIVITYCHARGELIST = 28;

  public static final int LAYOUT_ACTIVITYCHARGEPAYSUCESS = 29;

  public static final int LAYOUT_ACTIVITYCHARGERECORDDETAIL = 30;

  public static final int LAYOUT_ACTIVITYCHOOSETICKET = 31;

  public static final int LAYOUT_ACTIVITYCREDITSCORELAYOUT = 32;

  public static final int LAYOUT_ACTIVITYCUSTOMMENU = 33;

  public static final int LAYOUT_ACTIVITYCUSTOMERSERVICE = 34;

  public static final int LAYOUT_ACTIVITYDEMODRIVING = 35;

  public static final int LAYOUT_ACTIVITYDISABLEDVEHICLECERLAYOUT = 36;

  public static final int LAYOUT_ACTIVITYDISABLEVEHICLECERINFOLAYOUT = 37;

  public static final int LAYOUT_ACTIVITYDRLICENSERZ = 38;

  public static final int LAYOUT_ACTIVITYEDITMENU = 39;

  public static final int LAYOUT_ACTIVITYERRORLAYOUT = 40;

  public static final int LAYOUT_ACTIVITYEVALUATE = 41;

  public static final int LAYOUT_ACTIVITYFEEDBACKLIST = 42;

  public static final int LAYOUT_ACTIVITYHBESVOUCHER = 43;

  public static final int LAYOUT_ACTIVITYHBESPARKINGTICKET = 44;

  public static final int LAYOUT_ACTIVITYHOSPITALORDERPARKLAYOUT = 45;

  public static final int LAYOUT_ACTIVITYHOSPITALORDERPARKRECORDLAYOUT = 46;

  public static final int LAYOUT_ACTIVITYHOSPITALPARKLISTLAYOUT = 47;

  public static final int LAYOUT_ACTIVITYHOSPITALPARKLAYOUT = 48;

  public static final int LAYOUT_ACTIVITYHUBPARKING = 49;

  public static final int LAYOUT_ACTIVITYIMAGECROP = 50;

  public static final int LAYOUT_ACTIVITYINFORMATIONLISTLAYOUT = 51;

  public static final int LAYOUT_ACTIVITYINFORMATIONDETAIL = 52;

  public static final int LAYOUT_ACTIVITYINFORMATIONDETAIL2 = 53;

  public static final int LAYOUT_ACTIVITYINFORMATIONLIST = 54;

  public static final int LAYOUT_ACTIVITYINTEGRATIONDETAIL = 55;

  public static final int LAYOUT_ACTIVITYINTEGRATIONLAYOUT = 56;

  public static final int LAYOUT_ACTIVITYINTEGRATIONPAY = 57;

  public static final int LAYOUT_ACTIVITYINTEGRATIONPRODUCTDETAIL = 58;

  public static final int LAYOUT_ACTIVITYINTEGRATIONRECORD = 59;

  public static final int LAYOUT_ACTIVITYINTEGRATIONSEARCH = 60;

  public static final int LAYOUT_ACTIVITYINTEGRATIONSEARCHTWO = 61;

  public static final int LAYOUT_ACTIVITYINTEGRATIONPARKPOTSEARCHLAYOUT = 62;

  public static final int LAYOUT_ACTIVITYINVOICEWEBVIEW = 63;

  public static final int LAYOUT_ACTIVITYLAYOUTAUTOREGIST = 64;

  public static final int LAYOUT_ACTIVITYLAYOUTOPENAUTOPAYPARKPOT = 65;

  public static final int LAYOUT_ACTIVITYLOGIN = 66;

  public static final int LAYOUT_ACTIVITYLOGINMANAGER = 67;

  public static final int LAYOUT_ACTIVITYMAIN = 68;

  public static final int LAYOUT_ACTIVITYMERCHANTRECORD = 69;

  public static final int LAYOUT_ACTIVITYMERCHANTSTATUS = 70;

  public static final int LAYOUT_ACTIVITYMONTHLYCARRECORDDETAIL = 71;

  public static final int LAYOUT_ACTIVITYMONTHLYPAYPAGE = 72;

  public static final int LAYOUT_ACTIVITYMONTHLYHOMELAYOUT = 73;

  public static final int LAYOUT_ACTIVITYMONTHLYPARKPOTSEARCHLAYOUT = 74;

  public static final int LAYOUT_ACTIVITYMONTHLYRECORDLAYOUT = 75;

  public static final int LAYOUT_ACTIVITYMYEQUITY = 76;

  public static final int LAYOUT_ACTIVITYMYEVALUATE = 77;

  public static final int LAYOUT_ACTIVITYMYMONTHLYCARD = 78;

  public static final int LAYOUT_ACTIVITYMYFEEDBACK = 79;

  public static final int LAYOUT_ACTIVITYNOBINDPARKINGRECORD = 80;

  public static final int LAYOUT_ACTIVITYNOTICE = 81;

  public static final int LAYOUT_ACTIVITYONECARDETAIL = 82;

  public static final int LAYOUT_ACTIVITYONECARD = 83;

  public static final int LAYOUT_ACTIVITYONECARDPARKMONTHSEARCH = 84;

  public static final int LAYOUT_ACTIVITYONECARDPAY = 85;

  public static final int LAYOUT_ACTIVITYONECARDRECORD = 86;

  public static final int LAYOUT_ACTIVITYONECARDSEARCH = 87;

  public static final int LAYOUT_ACTIVITYONECARDSELECTCAR = 88;

  public static final int LAYOUT_ACTIVITYONESEARCHCITY = 89;

  public static final int LAYOUT_ACTIVITYPARENTBINDCAR = 90;

  public static final int LAYOUT_ACTIVITYPARKINGSEARCH = 91;

  public static final int LAYOUT_ACTIVITYPARKINGTICKET = 92;

  public static final int LAYOUT_ACTIVITYPARKRECORDDETAIL = 93;

  public static final int LAYOUT_ACTIVITYPAY = 94;

  public static final int LAYOUT_ACTIVITYPAYCHARGE = 95;

  public static final int LAYOUT_ACTIVITYPAYTAX = 96;

  public static final int LAYOUT_ACTIVITYPAYSUCCRESULT = 97;

  public static final int LAYOUT_ACTIVITYPREVIEWPICTURE = 98;

  public static final int LAYOUT_ACTIVITYRECHARGE = 99;

  public static final int LAYOUT_ACTIVITYREFILLCARD = 100;

  public static final int LAYOUT_ACTIVITYREFILLCARDRECORD = 101;

  public static final int LAYOUT_ACTIVITYREFUNDRECORDDETAIL = 102;

  public static final int LAYOUT_ACTIVITYREQUESTORIGINALROADREFUND = 103;

  public static final int LAYOUT_ACTIVITYREQUESTREFUND = 104;

  public static final int LAYOUT_ACTIVITYRESERVAPARKMAP = 105;

  public static final int LAYOUT_ACTIVITYROADMONTHLY = 106;

  public static final int LAYOUT_ACTIVITYROADMONTHLYPAY = 107;

  public static final int LAYOUT_ACTIVITYROADMONTHLYRECORD = 108;

  public static final int LAYOUT_ACTIVITYROADMONTHLYRECORDDETAIL = 109;

  public static final int LAYOUT_ACTIVITYROADMONTHLYPARKSEARCHLAYOUT = 110;

  public static final int LAYOUT_ACTIVITYSCENICPARKLISTLAYOUT = 111;

  public static final int LAYOUT_ACTIVITYSCENICPARKLAYOUT = 112;

  public static final int LAYOUT_ACTIVITYSCHOOLPARKMAP = 113;

  public static final int LAYOUT_ACTIVITYSCHOOLPARKING = 114;

  public static final int LAYOUT_ACTIVITYSCHOOLPARKMAPLAYOUT = 115;

  public static final int LAYOUT_ACTIVITYSEARCHCAR = 116;

  public static final int LAYOUT_ACTIVITYSECONDWEBVIEW = 117;

  public static final int LAYOUT_ACTIVITYSELECTDISTRICT = 118;

  public static final int LAYOUT_ACTIVITYSETTING = 119;

  public static final int LAYOUT_ACTIVITYSHARESTAGGERPARKSEARCH = 120;

  public static final int LAYOUT_ACTIVITYSHARESTAGGERPARKHOMEAMAPLAYOUT = 121;

  public static final int LAYOUT_ACTIVITYSHARESTAGGERPARKHOMELAYOUT = 122;

  public static final int LAYOUT_ACTIVITYSPLASH = 123;

  public static final int LAYOUT_ACTIVITYSSTAGGERORDERDETAIL = 124;

  public static final int LAYOUT_ACTIVITYSSTAGGERPARKORDER = 125;

  public static final int LAYOUT_ACTIVITYSSTAGGERPARKPAYPAGE = 126;

  public static final int LAYOUT_ACTIVITYSSTAGGERPARKSPACEDETAILLAYOUT = 127;

  public static final int LAYOUT_ACTIVITYSSTAGGERPARKSPACEDETAILOFFLINELAYOUT = 128;

  public static final int LAYOUT_ACTIVITYSTAGGERCALENDER = 129;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATION = 130;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONDETAIL = 131;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONPAY = 132;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONPRODUCTDETAIL = 133;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONRECORD = 134;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONSEARCH = 135;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONSEARCHTWO = 136;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONPARKPOTSEARCHLAYOUT = 137;

  public static final int LAYOUT_ACTIVITYUPDATEPASSWORD = 138;

  public static final int LAYOUT_ACTIVITYUPDATEVERSION = 139;

  public static final int LAYOUT_ACTIVITYUPLOADMERCHANT = 140;

  public static final int LAYOUT_ACTIVITYUSERPROFILE = 141;

  public static final int LAYOUT_ACTIVITYVARIANTTYPELAYOUT = 142;

  public static final int LAYOUT_ACTIVITYVEHICLECOMPLAINTS = 143;

  public static final int LAYOUT_ACTIVITYVOUCHERCENTER = 144;

  public static final int LAYOUT_ACTIVITYWEBVIEW = 145;

  public static final int LAYOUT_ACTIVITYWECHATCAPTURE = 146;

  public static final int LAYOUT_ACTIVITYWELCOME = 147;

  public static final int LAYOUT_ACTIVITYWELCOME1 = 148;

  public static final int LAYOUT_ACTIVITYWELCOME2 = 149;

  /**
   * The name prefixes (activity, adapter, fragment, include, item and so on) only group the
   * constants for reading. Nothing in this class depends on that grouping or on the order of the
   * entries.
   */
  public static final int LAYOUT_ADAPTERCHARGESEARCH = 150;

  public static final int LAYOUT_ADAPTERPHOTO = 151;

  /**
   * This key belongs to a layout that is not an activity or fragment screen. It is kept in the
   * same value range, so it must stay distinct from those keys as well.
   */
  public static final int LAYOUT_EDITPLATEINCLUDEVIEW = 152;

  public static final int LAYOUT_FRAGMENTAIMAIN = 153;

  public static final int LAYOUT_FRAGMENTAMAPLAYOUT = 154;

  public static final int LAYOUT_FRAGMENTBASEBILL = 155;

  public static final int LAYOUT_FRAGMENTBASEINTEGRATIONRECORD = 156;

  public static final int LAYOUT_FRAGMENTBASENEWSPAGER = 157;

  public static final int LAYOUT_FRAGMENTBASEONECARDRECORD = 158;

  public static final int LAYOUT_FRAGMENTBASEPARKRECORDPAGER2 = 159;

  public static final int LAYOUT_FRAGMENTBASEPARKTICKETPAGER = 160;

  public static final int LAYOUT_FRAGMENTBASETOLLINTEGRATIONRECORD = 161;

  public static final int LAYOUT_FRAGMENTDEMOROUTERESULT = 162;

  public static final int LAYOUT_FRAGMENTDRLICENSERZ = 163;

  public static final int LAYOUT_FRAGMENTHOMECONTENTMAIN = 164;

  public static final int LAYOUT_FRAGMENTHOMELAYOUT = 165;

  public static final int LAYOUT_FRAGMENTIDCARDDRLICENSERZ = 166;

  public static final int LAYOUT_FRAGMENTMAPLAYOUT = 167;

  public static final int LAYOUT_FRAGMENTMONTHLYRECORDPAGER = 168;

  public static final int LAYOUT_FRAGMENTMYLAYOUT = 169;

  public static final int LAYOUT_FRAGMENTNEWSLAYOUT = 170;

  public static final int LAYOUT_FRAGMENTPARKINGHISTORYRECORD = 171;

  public static final int LAYOUT_FRAGMENTPARKINGHISTORYRECORD2 = 172;

  public static final int LAYOUT_FRAGMENTPARKINGTICKET = 173;

  public static final int LAYOUT_FRAGMENTPARKORDERLAYOUT = 174;

  public static final int LAYOUT_FRAGMENTROADMONTHLYRECORDPAGER = 175;

  public static final int LAYOUT_FRAGMENTSSTAGGERPARKLAYOUT = 176;

  public static final int LAYOUT_FRAGMENTVEHICLESDRZ = 177;

  public static final int LAYOUT_HOMEBANNERLAYOUT = 178;

  public static final int LAYOUT_HOMEBINDCARLAYOUT = 179;

  /**
   * The include layouts share this one numbering with the full screens. Giving one of them a value
   * already used above would make two layouts indistinguishable by key.
   */
  public static final int LAYOUT_INCLUDEAMAP = 180;

  public static final int LAYOUT_INCLUDECHARGEAMAP = 181;

  public static final int LAYOUT_INCLUDECHARGEMAP = 182;

  public static final int LAYOUT_INCLUDECHARGEMAPBTGROUP = 183;

  public static final int LAYOUT_INCLUDEMAP = 184;

  public static final int LAYOUT_INCLUDEMAPBTGROUP = 185;

  public static final int LAYOUT_INCLUDEMAPNEARBYINFO = 186;

  public static final int LAYOUT_INCLUDESCHOOLMAP = 187;

  public static final int LAYOUT_INPUTFINALCAPTURE = 188;

  public static final int LAYOUT_ITEMAUTOPAYLAYOUT = 189;

  public static final int LAYOUT_ITEMAUTOPAYPARKPOTLAYOUT = 190;

  public static final int LAYOUT_ITEMAUTOREGIST = 191;

  public static final int LAYOUT_ITEMBILLLAYOUT = 192;

  public static final int LAYOUT_ITEMBINDCARVEHICLE = 193;

  public static final int LAYOUT_ITEMBOOKPARKORDER = 194;

  public static final int LAYOUT_ITEMBOOKPARKSEARCH = 195;

  public static final int LAYOUT_ITEMBUSCOUPONLAYOUT = 196;

  public static final int LAYOUT_ITEMBUSINESSCOUPONLAYOUT = 197;

  public static final int LAYOUT_ITEMCARDVIEWPARKING = 198;

  public static final int LAYOUT_ITEMCARMANGERVEHICLE = 199;

  public static final int LAYOUT_ITEMCARMANGERVEHICLE2 = 200;

  /**
   * Values only need to be distinct. To add a constant anywhere in the list, give it a value above
   * the current highest, 206, rather than shifting later entries. Shifting would change the
   * numbers that already-compiled callers rely on.
   */
  public static final int LAYOUT_ITEMCAROUSELAYOUT0 = 202;

  public static final int LAYOUT_ITEMCAROUSELAYOUT2 = 203;

  public static final int LAYOUT_ITEMCAROUSELAYOUT3 = 204;

  public static final int LAYOUT_ITEMCAROUSELAYOUT5 = 205;

  public static final int LAYOUT_ITEMCAROUSELAYOUT6 = 206;


}
