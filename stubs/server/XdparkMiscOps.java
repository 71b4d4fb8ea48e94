// Replacement for the xdpark operator's server (not reachable): app settings, home, news, feedback.
package server;

import server.XdparkGateway.Fail;
import server.XdparkGateway.Req;
import server.XdparkState.Account;
import server.XdparkState.Rec;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.XdparkGateway.op;

/**
 * App-wide operations: version and privacy policy, system switches (seed "sys"), picture codes,
 * parameter lists, uploads (crash logs, images served back under /xdipp-service-api/upload/),
 * home page (index, menu, carousels, ads, activity float), the voice assistant (keyword intents of
 * the seed), news, feedback and merchant certificates.
 */
final class XdparkMiscOps {
    private XdparkMiscOps() {
    }

    static void register() {
        op("/common/getTheme", false, XdparkMiscOps::getTheme);
        op("/common/getPrivacy", false, r -> Rec.of("app_privacy_ver", r.state.sys().s("app_privacy_ver")));
        op("/common/getSysParameters", false, r -> r.state.sys().out());
        op("/common/getVerifyCode", false, XdparkMiscOps::getVerifyCode);
        op("/common/toCheckVerifyCode", false, r -> {
            String code = r.state.verifyCodes.remove(r.s("verify_key"));
            if (code == null || !code.equals(r.s("verify_code").trim())) throw new Fail("图形验证码错误");
            return null;
        });
        op("/common/getParamitemList", false, r -> Rec.of("list", r.state.list("param_" + r.s("param_name"))));
        op("/common/upLoadFile", false, r -> {
            r.state.uploads.add(Rec.of("file_name", r.s("file_name"), "size", r.s("file_data").length(),
                    "time", XdparkState.time(System.currentTimeMillis())));
            return null;
        });
        op("/common/uploadImage", true, XdparkMiscOps::uploadImage);
        op("/common/getIndex", false, XdparkMiscOps::getIndex);
        op("/common/getFirstPageIcon", false, r -> Rec.of("list", r.state.list("menus")));
        op("/common/getCarouselList", false, r -> Rec.of("list", carousels(r, r.s("mmodule"))));
        op("/common/updateCarousel", false, r -> {
            Rec c = r.state.find("carousels", "carouselid", r.s("carouselid"));
            if (c == null) throw new Fail("轮播图不存在");
            if (r.s("is_read").equals("1")) c.put("read_num", c.i("read_num") + 1);
            return null;
        });
        op("/common/getActivityWindowList", false, r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec act : r.state.list("activities")) {
                if (act.s("window").equals("1")) list.add(XdparkPayOps.activity(r.accountOrNull(), act));
            }
            return Rec.of("list", list);
        });
        op("/common/getBaiduChatUnit", false, XdparkMiscOps::chat);
        op("/common/getBaiduUnitByRequestid", false, r -> {
            Rec answer = r.state.chats.get(r.s("requestid"));
            if (answer == null) throw new Fail("请求不存在");
            return answer;
        });
        op("/common/updatePhoneInfo", false, r -> {
            Account a = r.accountOrNull();
            if (a != null) {
                a.switches.put("phone_brand", r.s("phone_brand"));
                a.switches.put("phone_system_version", r.s("phone_system_version"));
            }
            return null;
        });
        op("/common/setAppMenuSortByCz", true, r -> {
            r.account().menuSort = r.s("app_menuids");
            return null;
        });
        op("/common/getAppAd", false, r -> {
            for (Rec ad : r.state.list("ads")) {
                if (ad.s("mmodule").equals(r.s("mmodule"))) {
                    return Rec.of("appad", ad.out(), "total", 1, "ad_play_period", ad.i("play_period"));
                }
            }
            return Rec.of("total", 0, "ad_play_period", 0);
        });
        op("/common/getAppAdList", false, r -> {
            Rec answer = new Rec();
            for (Rec ad : r.state.list("ads")) {
                if (ad.s("mmodule").equals(r.s("ad_mmodule")) || ad.s("mmodule").startsWith("ad_")) {
                    @SuppressWarnings("unchecked")
                    List<Rec> slot = (List<Rec>) answer.computeIfAbsent(ad.s("slot").isEmpty() ? "ad_1" : ad.s("slot"), k -> new ArrayList<Rec>());
                    slot.add(ad.out());
                }
            }
            return answer;
        });
        op("/common/appAdNotify", false, r -> {
            Rec ad = r.state.find("ads", "adid", r.s("adid"));
            if (ad != null) ad.put("_shown", ad.i("_shown") + 1);
            return null;
        });
        op("/news/getHotNewsListInfo", false, r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec n : r.state.list("news")) if (n.s("is_hot").equals("1")) list.add(news(r, n));
            return Rec.of("list", list, "hot_news_keywords", r.state.sys().s("hot_news_keywords"));
        });
        op("/news/getNewsList", false, r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec n : r.state.list("news")) {
                if (r.s("catid").isEmpty() || n.s("catid").equals(r.s("catid"))) list.add(news(r, n));
            }
            Rec answer = new Rec();
            answer.put("list", r.page(list, answer, 15));
            return answer;
        });
        op("/news/getNewsInfo", false, r -> {
            Rec n = r.state.find("news", "newsid", r.s("newsid"));
            if (n == null) throw new Fail("资讯不存在");
            return news(r, n);
        });
        op("/news/updateNews", true, XdparkMiscOps::updateNews);
        op("/suggest/uploadSuggest", true, XdparkMiscOps::uploadSuggest);
        op("/suggest/getSuggestList", true, r -> {
            Account a = r.account();
            List<Rec> list = new ArrayList<>();
            for (Rec s : r.state.suggests) if (s.s("_mobilenum").equals(a.mobile())) list.add(s.out());
            Rec answer = new Rec();
            answer.put("list", r.page(list, answer, 10));
            return answer;
        });
        op("/suggest/toEvaluateSuggest", true, r -> {
            Account a = r.account();
            for (Rec s : r.state.suggests) {
                if (s.s("pid").equals(r.s("pid")) && s.s("_mobilenum").equals(a.mobile())) {
                    if (s.s("reply_content").isEmpty()) throw new Fail("该反馈尚未回复");
                    s.put("evaluate_type", r.s("evaluate_type"));
                    s.put("evaluate_reason", r.s("evaluate_reason"));
                    return null;
                }
            }
            throw new Fail("反馈不存在");
        });
        op("/shop/getAccountShopCertList", true, r -> Rec.of("list", shopCerts(r)));
        op("/shop/saveAccountShopCert", true, XdparkMiscOps::saveShopCert);
        op("/shop/updateAccountShopCert", true, r -> {
            for (Rec c : shopCerts(r)) {
                if (c.s("pid").equals(r.s("pid"))) {
                    c.put("cert_state", r.s("cert_state"));
                    return null;
                }
            }
            throw new Fail("商户认证不存在");
        });
        op("/shop/getShopVipListByPage", true, r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec c : shopCerts(r)) {
                if (c.s("pid").equals(r.s("pid")) && c.get("vip_list") instanceof List) {
                    for (Object v : (List<?>) c.get("vip_list")) list.add(new Rec((Map<String, Object>) v));
                }
            }
            Rec answer = new Rec();
            answer.put("list", r.page(list, answer, 10));
            return answer;
        });
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? XdparkGateway.parseInt(x[i].replaceAll("\\D", ""), 0) : 0;
            int q = i < y.length ? XdparkGateway.parseInt(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /**
     * The newer version of the seed (sys.latest_version) when the caller's current_version is older,
     * and the theme.
     */
    private static Object getTheme(Req r) {
        Rec sys = r.state.sys();
        boolean newer = !sys.s("latest_version").isEmpty() && compareVersions(sys.s("latest_version"), r.s("current_version")) > 0;
        Object theme = sys.get("theme");
        return Rec.of("has_theme", theme == null ? "0" : "1", "theme", theme, "file_version", newer ? sys.s("latest_version") : "",
                "file_version_full", newer ? sys.s("latest_version") : "", "file_path", newer ? sys.s("latest_file_path") : "",
                "file_size", newer ? sys.i("latest_file_size") : 0, "pre_version", r.s("current_version"),
                "file_memo", newer ? sys.s("latest_memo") : "", "update_type", newer ? sys.s("latest_update_type") : "");
    }

    /**
     * A four-digit picture code drawn as seven-segment digits (PNG, Base64).
     */
    private static Object getVerifyCode(Req r) throws Fail {
        String code = r.state.digits(4);
        String key = r.state.key16();
        r.state.verifyCodes.put(key, code);
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF3FA));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x1F4E9C));
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < 4; i++) {
            int bits = segments[code.charAt(i) - '0'];
            int x = 10 + i * 27, y = 8, w = 16, h = 14, t = 3;
            if ((bits & 1) != 0) g.fillRect(x, y, w, t);
            if ((bits & 2) != 0) g.fillRect(x + w - t, y, t, h);
            if ((bits & 4) != 0) g.fillRect(x + w - t, y + h, t, h);
            if ((bits & 8) != 0) g.fillRect(x, y + 2 * h - t, w, t);
            if ((bits & 16) != 0) g.fillRect(x, y + h, t, h);
            if ((bits & 32) != 0) g.fillRect(x, y, t, h);
            if ((bits & 64) != 0) g.fillRect(x, y + h - 1, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new Fail("验证码生成失败");
        }
        return Rec.of("verify_key", key, "img", Base64.getEncoder().encodeToString(out.toByteArray()));
    }

    private static Object uploadImage(Req r) throws Fail {
        r.account();
        byte[] bytes;
        try {
            String data = r.need("img", "图片");
            bytes = Base64.getMimeDecoder().decode(data.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式错误");
        }
        int id = r.state.next();
        String name = id + (r.s("file_name").toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        r.state.images.put(name, bytes);
        return Rec.of("img", "https://api.xdpark.example/xdipp-service-api/upload/" + name, "sysimgid", id);
    }

    static List<Rec> carousels(Req r, String module) {
        List<Rec> list = new ArrayList<>();
        for (Rec c : r.state.list("carousels")) {
            if (module.isEmpty() || c.s("place").equals(module)) list.add(c.out());
        }
        return list;
    }

    private static Object getIndex(Req r) {
        Rec out = r.state.sys().out();
        out.put("carousel_list", carousels(r, r.s("carousel_mmodule")));
        List<String> notice = new ArrayList<>();
        for (Rec n : r.state.list("news")) if (n.s("is_notice").equals("1")) notice.add(n.s("title"));
        out.put("notice", notice);
        int hot = 0;
        for (Rec n : r.state.list("news")) if (n.s("is_hot").equals("1")) hot++;
        out.put("hotInfoNum", String.valueOf(hot));
        out.put("hotAcNum", String.valueOf(r.state.list("activities").size()));
        out.put("totalcount", r.state.list("parkpots").size() + r.state.list("parkpoints").size());
        return out;
    }

    /**
     * The first intent of the seed whose keyword the query contains; state "2" when none.
     */
    private static Object chat(Req r) {
        String query = r.s("query");
        Rec answer = Rec.of("state", "2", "requestid", r.state.serial("U"), "title", "", "query", query, "answer", "",
                "slots_infos", new ArrayList<>());
        for (Rec intent : r.state.list("chat_intents")) {
            for (String word : XdparkVipOps.ids(intent, "keywords")) {
                if (!word.isEmpty() && query.contains(word)) {
                    answer.put("state", "1");
                    answer.put("title", intent.s("title"));
                    answer.put("answer", intent.s("answer"));
                    String rest = query.replace(word, "").replaceAll("[，。？?!！]", "").trim();
                    if (!intent.s("slot").isEmpty() && !rest.isEmpty()) {
                        answer.put("slots_infos", List.of(Rec.of("type", intent.s("slot"), "value", rest)));
                    }
                    r.state.chats.put(answer.s("requestid"), answer);
                    return answer;
                }
            }
        }
        r.state.chats.put(answer.s("requestid"), answer);
        return answer;
    }

    private static Rec news(Req r, Rec n) {
        Account a = r.accountOrNull();
        Rec out = n.out();
        @SuppressWarnings("unchecked")
        List<String> good = (List<String>) n.computeIfAbsent("_good", k -> new ArrayList<String>());
        out.put("good_num", n.i("good_num") + good.size());
        out.put("share_num", n.i("share_num") + n.i("_shares"));
        out.put("is_good", a != null && good.contains(a.mobile()) ? "1" : "0");
        return out;
    }

    private static Object updateNews(Req r) throws Fail {
        Account a = r.account();
        Rec n = r.state.find("news", "newsid", r.s("newsid"));
        if (n == null) throw new Fail("资讯不存在");
        @SuppressWarnings("unchecked")
        List<String> good = (List<String>) n.computeIfAbsent("_good", k -> new ArrayList<String>());
        if (r.params.containsKey("is_good")) {
            good.remove(a.mobile());
            if (r.s("is_good").equals("1")) good.add(a.mobile());
        }
        if (r.s("is_share").equals("1")) n.put("_shares", n.i("_shares") + 1);
        if (r.s("is_read").equals("1")) n.put("read_num", n.i("read_num") + 1);
        return null;
    }

    private static Object uploadSuggest(Req r) throws Fail {
        Account a = r.account();
        String content = r.need("content", "反馈内容");
        List<String> imgs = new ArrayList<>();
        for (String p : r.s("img_path").split(",")) if (!p.trim().isEmpty()) imgs.add(p.trim());
        r.state.suggests.add(0, Rec.of("pid", r.state.next(), "content", content, "suggest_state", "0",
                "create_time_str", XdparkState.time(System.currentTimeMillis()), "reply_content", "", "reply_time", "",
                "endtime_str", "", "suggest_type_str", "意见反馈", "img_list", imgs, "evaluate_type", "", "evaluate_reason", "",
                "plate_no", r.s("plate_no"), "plate_type", r.s("plate_type"), "_mobilenum", a.mobile()));
        return null;
    }

    /**
     * A merchant certification sent for review (cert_state "0"): a new one while the account has
     * none under review or certified, or with pid the account's earlier one, changed (not while
     * under review).
     */
    private static Object saveShopCert(Req r) throws Fail {
        Account a = r.account();
        Rec cert = null;
        if (!r.s("pid").isEmpty()) {
            for (Rec c : shopCerts(r)) if (c.s("pid").equals(r.s("pid"))) cert = c;
            if (cert == null) throw new Fail("商户认证不存在");
            if (cert.s("cert_state").equals("0")) throw new Fail("商户认证审核中,请勿重复提交");
        } else {
            for (Rec c : shopCerts(r)) {
                if (c.s("cert_state").equals("0") || c.s("cert_state").equals("1")) throw new Fail("您已提交过商户认证");
            }
        }
        Rec fields = Rec.of("shop_name", r.need("shop_name", "商户名称"), "shop_contacts", r.need("shop_contacts", "联系人"),
                "shop_contacts_tel", r.need("shop_contacts_tel", "联系电话"), "shop_address", r.need("shop_address", "商户地址"),
                "shop_org_code", r.need("shop_org_code", "统一社会信用代码"), "shop_img_url", r.need("shop_img_url", "门头照片"),
                "org_code_img_url", r.need("org_code_img_url", "营业执照照片"), "cert_state", "0", "audit_reason", "");
        if (cert == null) {
            cert = Rec.of("pid", r.state.next(), "mobilenum", a.mobile(), "vip_plate_no", "", "vip_list", new ArrayList<Rec>());
            r.state.list("shop_certs").add(0, cert);
        }
        cert.putAll(fields);
        return null;
    }

    private static List<Rec> shopCerts(Req r) throws Fail {
        Account a = r.account();
        List<Rec> list = new ArrayList<>();
        for (Rec c : r.state.list("shop_certs")) if (c.s("mobilenum").equals(a.mobile())) list.add(c);
        return list;
    }
}
