// Stand-in part: the action table of the backend stand-in (the app's web backend, posted forms
// with an "action" field to …/api/app.php). ONE table (ROWS) says per action which records it
// reads or writes and by which posted fields; a few generic operations (list, one, add, edit,
// set, del, tree) plus the handful of special ones below (login, register, payment, …) answer
// every row from the in-memory Db. Answers: {"code":0,"msg":…,"data":…}; errors: code 1 + msg.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Actions {
    private Actions() {}

    /*
     * One row per action: "action op table args…". Args:
     *   f=p1|p2   record field f (as the app reads it, joins included) equals the first posted
     *             p1/p2 that is not empty; f?=p also skips "0"/"-1"/"all"; reads skip absent
     *             params, writes (set/edit/del) require them.
     *   a=p|b=q   field a equals posted p or field b equals posted q ("@p" also allowed).
     *   ^f=p      f is a category/area id and matches p or anything under it.
     *   ~p        posted keyword p found in title/content/keyword/name/company/username.
     *   f:v       fixed filter value v.
     *   f>v       written value (add/set/edit); "@now" = the current time, "@p" = posted p.
     *   !p        posted field p is required.
     *   $f=lo:hi  number f between the posted lo and hi (either may be absent).
     *   %p:f      when p is posted, the list comes as an object of arrays keyed by field f.
     * Ops: list (array, paged by page/pagesize), one (first record), add, edit (posted fields),
     * set (f>v only), setone (f>v here, cleared on the owner's other records), del, tree
     * (children of a parent id, each with otherList; type=2 gives the parent itself), ok
     * (checks only), count;
     * anything else is a special op in SPECIAL.
     */
    static final String[] ROWS = {
        // start, location, categories
        "city        list  area  level:2",
        "area        tree  area  parent=id|areaid",
        "getcate     tree  cate  parent=id|siteid|parentid",
        "category    tree  cate  parent=id|siteid",
        "siteid      tree  cate  parent=siteid",
        "fcate       tree  cate  parent=parentid",
        "getlastcatid one  cate  !typeid id=typeid",
        "getgoodscatid tree cate parent=catid|id",
        "getaddress  list  address  !userid userid=userid",
        "addaddress  add   address  !userid !name !tel",
        "updateaddress edit address  id=itemid|id userid=userid",
        "updateadd   edit  order ordernum=tradeno truename>@name", // 修改收货地址: the order's receiver, address and phone
        "deladdress  del   address  id=ids|itemid|id userid=userid",
        "givemorenadd list  address  !userid userid=userid",
        // users
        "login       login user",
        "register    register user",
        "getuser     profile user userid=userid username=username",
        "getuserinfo one   user  !userid userid=userid",
        "canrenzheng one   user  !userid userid=userid",
        "getcompany  profile user userid=userid username=username",
        "getusernameinfo one user username=username|userid",
        "getdbuser   one   user  !userid userid=userid",
        "getfriendinfo one user  !userid userid=userid",
        "setrcuser   ok    user  !userid userid=userid",
        "vcontol     vcontol user",
        "vcontol.get one   user  userid=userid",
        "vcontol.set set   user  userid=userid vcontol>@vcontol",
        "setpwd      password user",
        "pwdrzxg     password user",
        "pwdcz       add   complain",
        "editpayword payword user",
        "getsjinfo   sjinfo user",
        "getsjinfo.2 list  user  iscompany:1 ^areaid?=areaid ~key ~gskey",
        "getsjinfo.25 list goods ^catid?=typeid ~key ~gskey",
        "getsjinfo.need list need siteid?=moduleid|siteid ^catid?=typeid ^areaid?=areaid ~key ~gskey isstop:0",
        "getcommentfriend list user isstore:1",
        "searchbf    list  user  ~word",
        "getneardaban list user  ^areaid?=areaid sex?=gender",
        // listings (demands / supplies in every module)
        "getxuqiu    xuqiu need  ^catid?=catid|typeid ^areaid?=areaid|area siteid?=siteid|moudleid userid=userid username=username ~key ~content isstop=isstop $price=minprice:maxprice $num=num1:num2",
        "getxuqiushow show need  !id id=id|itemid",
        "getdaban    list  need  siteid:23858 ^catid?=typeid ^areaid?=areaid sex?=sex ~content",
        "getmydb     list  need  siteid:23858 !userid userid=userid",
        "getrangeneed rangeneed need siteid?=siteid ^catid?=typeid ^areaid?=areaid isstop:0",
        "userxuqiu   mine  need  userid=userid username=username",
        "getershou   list  need  siteid:70 userid=userid",
        "addneed     add   need  !userid isstop>0 status>1",
        "addxuqiu    add   need  !userid isstop>0 status>1",
        "needupdate  edit  need  id=id|itemid userid=userid",
        "xuqiuupdate jobedit need",
        "xuqiuupdate.edit edit need id=itemid|id userid=userid",
        "delxuqiu    del   need  id=id|itemid userid=userid",
        "deldaban    del   need  id=id userid=userid",
        "stopxuqiu   set   need  id=id|itemid userid=userid isstop>1",
        "updatexuqiu set   need  id=itemid|id addtime>@now",
        "getfabu     fabu  need  username=username userid=userid moduleid?=moduleid",
        "getfabubaojia bids quote !id needid=id",
        "getjobshow  jobshow apply id=applyid|imformid",
        // quotes
        "getbaojia   list  quote !userid userid=userid status?=code",
        "getbaojiashow one quote id=id|itemid",
        "matebaojia  one   quote !id id=id",
        "checkbaojia checkquote quote",
        "invitebaojia invitequote need",

        "confirmbaojia confirmquote quote",
        // orders and payment
        "getorder    one   order ordernum=ordernum|trade_no id=orderid",
        "searchorder orders order",
        "getbaojia2  orders order",
        "order_list  orders order",
        "addorder    addorder order",
        "straightorder addorder order",
        "order_add   addorder order",
        "changeserver edit order ordernum=tradenum|trade_no|ordernum buyerid=userid",
        "payorder    pay   order",
        "confirmpayword payword-check user",
        "sendgoods   set   order ordernum=id sellerid=userid status>3 sendtime>@now carrier>@express|wuliu shipper>@wuliu logistics>@wuliu expressno>@wuliunum expressstyle>@style mailing>@clfangshi deliverytype>@clfangshi|express",
        "qrshouhuo   receive order",
        "qxorder     cancel order",
        "delorder    del   order ordernum=ordernum buyerid=userid|sellerid=userid",
        "remindorder ok    order ordernum=ordernum",
        "invoiceadd  set   order ordernum=orderid buyerid=userid ivname>@ivname ivtitle>@ivtitle ivtype>@ivtype ivstatus>1",
        "getinsurance list insurance",
        // refunds, complaints, evaluations, favourites
        "getrefundlist refunds refund",
        "getrefund   one   refund tradeno=tradeno",
        "returnagree refundok refund",
        "requirereturn set refund tradeno=trade_no status>3",
        "gettousu    complaints complain",
        "gettousuinfo complaint complain !itemid",
        "canceltousu del   complain id=id",
        "addask      add   complain",
        "getpingjia  comments comment",
        "addpingjia  evaluate comment !userid !otherid",
        "getddcomment list comment itemid=itemid userid=userid",
        "addcomment  add   comment !userid !comment content>@comment",
        "getcomment  list  comment itemid=id",
        "getfeedback list  complain userid=userid",
        "deletecomment del comment id=id|itemid",
        "deletefeedback del complain id=id|itemid",
        "getshoucang favs  fav   !userid userid=userid siteid=siteid",
        "userid      list  fav   !userid userid=userid siteid?=siteid",
        "addshoucang add   fav   !userid !id itemid>@id",
        "delshoucang del   fav   userid=userid itemid=id|ids",
        "myaftersales aftersales user",
        // stores and goods
        "store_info  one   store !userid userid=userid",
        "store_list  list  store ^areaid?=areaid ~content",
        "store_add   storeadd store !userid status>1",
        "store_edit  edit  store userid=userid",
        "goods_list  goods goods userid=userid storeid=storeid shelf?=type cid?=cid ^catid?=catid|goodscid|aicatid ~key %iscanyin:storecatname", // goodscid: a kind the goods lists' 分类 picked
        "goods_info  one   goods !goodsid id=goodsid",
        "goods_add   goodsadd goods !userid",
        "goods_edit  goodsedit goods id=goodsid|itemid",
        "goods_sku_add add sku   !goodsid",
        "goods_sku_remote del sku id=id",
        "judgestock  stock sku   !sku",
        "cate_list   list  storecate userid=userid storeid=storeid",
        "cate_add    add   storecate !catname",
        "cate_edit   cateedit storecate id=cid",
        "cart_list   cartgroups cart !userid userid=userid storeid=storeid",
        "cart_add    cartadd cart !userid !goodsid",
        "cart_edit   cartedit cart",
        "cart_edit.update edit cart id=id userid=userid",
        "cart_remote del   cart  id=id userid=userid",
        "shipfee_list list shipfee !userid userid=userid type?=type",
        "shipfee_add shipfeeadd shipfee !userid moren>0",
        "shipfee_edit edit shipfee id=id userid=userid",
        "shipfee_remote del shipfee id=id",
        "store_coupon storecoupons coupon storeid=storeid",
        "get_coupon_list list coupon storeid=storeid",
        "delete_coupon del coupon id=id|itemid",
        "get_photostorage_list list photo !userid userid=userid",
        "add_photostorage_title add photo !userid !title",
        "delete_photostorage_title del photo id=itemid|id",
        // wallet
        "getusermoneylist funds money !userid userid=userid type?=type",
        "getusermoneyinfo one money id=itemid",
        "bindingbank list bank !userid userid=userid",
        "bindbank    add   bank  !userid !cardnum",
        "solvebind   del   bank  id=itemid|id userid=userid",
        "addtixian   withdraw user",
        "transfermoney transfer user",
        // brand words and the brand circle
        "getbrands   list  brand !userid userid=userid brands?=type status?=status ~key",
        "addbrands   claimbrands brand !userid !keyword",
        "buybrands   add   brand !userid !brands brand>@brands status>1",
        "startupbrands set brand id=itemid userid=userid status>1 aistatus>1",
        "stopbrands  set   brand id=itemid userid=userid status>0 aistatus>0",
        "deleteaikey del   brand id=id userid=userid",
        "aiattorn    set   brand id=itemid userid=userid attorn>1 aiword>@aiword price>@price",
        "stopattorn  set   brand id=itemid userid=userid attorn>0",
        "aiattornlist list brand attorn:1 ~key",
        "getfocuslist focus quan",
        "getquanlist list  quan",
        "getquanpost quanposts post",
        "getquaninfo one   quan  id=quanid",
        "addquanpost addcounted post  !userid !content",
        "delquanpost delcounted post !postid",
        "addopinion  opinionadd opinion !userid !content",
        "getopinion  opinions opinion !postid",
        // jobs and resumes
        "getresume   resumes apply touserid=@userid|userid=@userid status=status jobid?=jobid",
        "getapplylist applies apply userid=userid status?=status",
        "addapply    add   apply !userid !id jobid>@id status>0",
        "delapply    del   apply id=ids|id userid=userid",
        "qrjob       qrjob apply",
        "getjianlilist list resume ^areaid?=areaid userid=userid ~key",
        "getjianli   one   resume id=id",
        "addjianli   addresume resume !userid open>3",
        "editjianli  edit  resume id=itemid|id userid=userid",
        "deljianli   del   resume id=ids|id userid=userid",
        "getfavresume list favresume !userid userid=userid",
        "addfavresume add  favresume !userid !id resumeid>@id",
        "delfavresume del  favresume userid=userid resumeid=resumeid",
        "inviteresume invite apply !userid !id",
        "getjobtitle list  need  siteid:9 !userid userid=userid",
        // friends, messages, subscriptions
        "getfriend   friends friend !userid myuserid=userid",
        "addfriend   addfriends friend !myuserid !userid",
        "qraddfriend add   friend !myuserid !userid",
        "getmessage  chat  message",
        "addmessage  add   message !myuserid !userid !word content>@word touserid>@userid userid>@myuserid unread>1 type>1",
        "addmsg      add   message !userid !content",
        "getmsg      list  message touserid=userid",
        "updatemsg   readmsg message",
        "getdingyue  list  sub   !userid userid=userid",
        "alldingyue  list  sub   userid=userid",
        "adddingyue  add   sub   !userid areaid>@cityid keyword>@key keywords>@key typeids>@catid",
        "editdingyue subedit sub  !userid !id",
        "getnavigation list nav  userid=userid",
        "addnav      navs  nav   !userid !menuname",
        "updatenavigation edit nav id=itemid userid=userid",
        "deletenavigation del nav id=itemid userid=userid",
        "getgrouplist mygroups group ~key",
        "getgroupinfo one  group id=groupid",
        "getbrandsurl list brandurl userid=userid",
        "addbrandsurl add  brandurl !userid !keyword",
        "deletebrandurl del brandurl userid=userid keyword=keyword",
        "getmhotword one   user  !userid userid=userid",
        "addmhotword set   user  userid=userid business>@business",
        "gethotword  list  hotword module?=module",
        "getrenzheng found auth  !userid userid=userid",
        "addrenzheng renzheng auth !userid status>1",
        "canceldriverrz del auth id=itemid",
        "getjinenglist list auth !userid userid=userid type:skill",
        "getxieyi    one   page  type=type",
        "getstitle   one   page  stitle=stitle|page=stitle", // page 5 is keyed by page: its stitle is the share title the details screens read
        "getads      list  ad    siteid?=siteid",
        // search, agreements, counters, subscriptions
        "inputsearch search need",
        "checkxieyi  xieyi need",
        "addxieyi    add   xieyi !userid !id itemid>@id",
        "getmsgnum   msgnum message",
        "getnummsg   msgnum message",
        "getjobhp    jobhp need",
        "dingyue     dingyue sub",
        "neardingyue dingyue sub",
        "commondingyue tree cate parent=typeid",
        "invite      qrinvite page stitle:invite",
        "getrecommend brandrec recommend", // 选择类别: the brand sites by kind
        "checkaidata aicheck brand",
        "checkbrand  free  brand brand=content",
        "recommendword recommend brand !word",
        "airecord    list  brand userid=userid brand=aikey",
        "addquanfav  quanfav quanfav",
        "cxquanfav   unfav quanfav !userid !quanid userid=userid quanid=quanid",
        "updatequaninfo edit quan id=quanid",
        "identify    like  like  !userid",
        "getmyjoindb list  join  !userid userid=userid",
        "addcarorder addorder order",
        "editwangbi  ok    user  !userid userid=userid",
        "blacklist   black black !userid !blackuserid",
        "getblacklist blacklist black !userid",
        "getkeywordask one user  !userid userid=userid",
        "getbaojia2read ordertips order",
        "getgsqy     gsqy  user  iscompany:1 company=fullcompany",
        "gszp        list  need  siteid:9 username=username",
        "getupdate   one   page  stitle:version",
        "getcarrier  list  carrier",
        "getpaperlist list paper !userid userid=userid",
        "addtenpaper add   paper !userid !id itemid>@id",
        "getlocking  list  money userid=userid tradenum=tradeno state:lock",
        "relievebaozheng add complain !userid !money title>解除保证金",
        "chuangye    one   user  !userid userid=userid",
        "sendsms     sms   user",
        "checkcode   sms   user",
        "getnegotiationinfo one complain id=itemid",
        "updatetrademsg readmsg message",
        // store marketing, groups, delivery entrust, invoices
        "get_coupon  add   couponuse !userid !storeid",
        "get_cuxiao_info one cuxiao goodsid=goodsid",
        "get_promotion_list promos promo status?=status",
        "join_promotion add promoentry !itemid !storeid !goodsid promoid>@itemid", // a store enters goods into a platform activity
        "get_fxgoods_list list fxgoods storeid=storeid ^catid?=catid ~keyword",
        "set_fxgoodscom set fxgoods id=fxid commission>@commission status>@status",
        // a goods added to distribution is offered at once (status 1), its commission 0 until 佣金设置 sets it
        "add_fenxiao add   fxgoods !goodsid !storeid commission>0 status>1",
        "delete_fenxiao del fxgoods id=itemid",
        "get_daixiao_list list daixiao storeid=storeid",
        "add_daixiao daixiao daixiao",
        "delete_daixiao del daixiao id=itemid",
        "fxcooperate_list cooperates cooperate !storeid",
        "refuse_cooperate refuse cooperate !storeid !mystoreid",
        "store_guarantee_get one store userid=userid",
        "store_guarantee_set set store userid=userid 7day>@7day assure>@assure certified>@certified",
        "delete_photostorage del photo id=itemid",
        "cate_move   set   goods id=id userid=userid cid>@cid",
        "getgrouporder orders order",
        "getgroupcode one  order code=code",
        "qrgroupcode set   order id=id sellerid=userid code>used",
        "excutegroup groupop groupmember",
        "getfuli     list  need  siteid:9 ^catid?=typeid ~key",
        "addredpaper3 add  paper !userid title>红包 status>0",
        "get_entrust_order entrusts entrust userid=userid status?=status",
        "get_entrust_info one entrust tradeno=tradeno",
        "get_entrust_fee one entrust tradeno=tradeno",
        "rush_order  set   entrust id=itemid runner>@userid status>2 rushtime>@now",
        "pickup_order set  entrust id=itemid runner=userid status>3 picktime>@now",
        "cancel_pickup set entrust id=itemid status>1",
        "cancel_entrust del entrust tradeno=tradeno userid=userid",
        "delete_entrust_order del entrust id=itemid",
        "remind_order ok   entrust tradeno=tradeno",
        "invoiceremind ok  order ordernum=orderid",
        "invoiceupdate set order ordernum=orderid|ordernum ivname>@ivname ivtitle>@ivtitle ivtype>@ivtype ivstatus>@status ivtime>@time ivcode>@code ivnum>@number ivcompany>@sellname ivbuycompany>@buyname ivprice>@price",
        "updatesales ok    order ordernum=trade_no",
        "qrorder     brandorder order",
        "command     voicecmd command",
        "analyze     list  cate  ~content",
        "webdata     webdata webdata type?=type currentCity?=city ~content",
        // forms that the MyHttpConnect upload helpers post (multipart when files are attached)
        "updatesj    edit  user  id=userid",
        "userinfo    edit  user  id=userid",
        "headinfo    edit  user  id=userid",
        "companyinfo companyinfo user",
        "companyinfo.edit edit user id=userid faren>@name telephone>@tel introduce>@content",
        "improvingdata edit user id=userid",
        "togethercompletion edit user id=userid age>@borntime xq>@xqah",
        "truename    add   auth  !userid type>truename status>2 title>@truename idnum>@idcard",
        "companyauth add   auth  !userid type>company status>2 title>@company renzhengtype>企业认证", // 审核中, as StoreIntake reads it, with the name and kind it shows
        "percompanyauth add auth !userid type>percompany status>2 title>@seller renzhengtype>个人认证",
        "authdistribution add auth !userid type>runner status>2", // the 抢单 list asks for type runner: 2 配送员认证中
        "driverauth  add   auth  !userid type>driver status>1",
        "skillauth   add   auth  !userid type>skill status>2 title>@skill idnum>@idcard",
        "aiauth      add   auth  !userid type>ai status>1",
        "store_sign  edit  store userid=userid",
        "postcloudimage upload file",
        "addquote    add   quote !userid !itemid needid>@itemid status>1",
        "quoteupdate edit  quote id=quoteid userid=userid updatetime>@now",
        "suborder    edit  order ordernum=tradeno buyerid=userid",
        "updatenum   set   order ordernum=tradeno buyerid=userid num>@num count>@num",
        "refund      add   refund !userid status>1 applytime>@now",
        "returnwuliu set   refund tradeno=ordernum carrier>@wuliu expressno>@wuliunum status>4",
        "returngoods set   refund tradeno=ordernum status>4",
        "joincar     joinride join !userid !itemid",
        "togetherjoin add  join  !userid !itemid",
        "carparts    add   need  !userid isstop>0 status>1",
        "carrent     add   need  !userid isstop>0 status>1",
        "partnersingle add need  !userid siteid>23858 isstop>0 status>1",
        "addtousu    tousu complain !username !tousername status>1",
        "negotiation negotiate complain !userid !itemid",
        "creategroup newgroup group !userid !name groupname>@name",
        "add_coupon  add   coupon !storeid",
        "add_cuxiao  cuxiaoadd cuxiao !goodsid",
        "add_photostorage addphotos photo !userid !itemid",
    };

    private static final class Row {
        String op, table;
        String[] group; // {param, field}: when param is posted, data groups the list by field
        final List<String[]> filters = new ArrayList<>(); // {kind, field, params}
        final List<String[]> writes = new ArrayList<>();  // {field, value}
        final List<String> required = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
    }

    private static final Map<String, Row> TABLE = new HashMap<>();

    static {
        for (String line : ROWS) {
            String[] t = line.trim().split("\\s+");
            Row r = new Row();
            r.op = t[1];
            r.table = t[2];
            for (int i = 3; i < t.length; i++) {
                String a = t[i];
                if (a.startsWith("!")) r.required.add(a.substring(1));
                else if (a.startsWith("$")) r.filters.add(new String[] {"$", a.substring(1, a.indexOf('=')), a.substring(a.indexOf('=') + 1)});
                else if (a.startsWith("~")) r.keys.add(a.substring(1));
                else if (a.startsWith("%")) r.group = a.substring(1).split(":");
                else if (a.contains(">")) r.writes.add(a.split(">", 2));
                else if (a.contains(":")) r.filters.add(new String[] {":", a.substring(0, a.indexOf(':')), a.substring(a.indexOf(':') + 1)});
                else if (a.contains("=")) r.filters.add(filter(a));
            }
            TABLE.put(t[0], r);
        }
    }

    /** A user's own listings: their lists show the publish date as sent (as text). */
    private static List<Map<String, Object>> dated(List<Map<String, Object>> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : m) {
            Map<String, Object> y = new LinkedHashMap<>(x);
            y.put("addtime", Db.time(x.get("addtime"), "yyyy-MM-dd"));
            out.add(y);
        }
        return out;
    }

    /** "f=p1|p2", "f?=p", "^f=p"; "a=p|b=q" (any of two fields) becomes kind "|". */
    private static String[] filter(String a) {
        if (a.indexOf('=') != a.lastIndexOf('=')) return new String[] {"|", a, ""};
        String kind = "=";
        String f = a.substring(0, a.indexOf('='));
        if (f.startsWith("^")) { kind = "^"; f = f.substring(1); }
        if (f.endsWith("?")) { kind = kind.equals("^") ? "^" : "?"; f = f.substring(0, f.length() - 1); }
        return new String[] {kind, f, a.substring(a.indexOf('=') + 1)};
    }

    static String answer(Db db, String action, Map<String, String> p, Map<String, List<String>> up) {
        if (action == null || action.isEmpty()) return error("缺少参数action");
        Row r = TABLE.get(action.trim());
        if (r == null) return error("未知操作：" + action);
        for (String need : r.required) if (isEmpty(p.get(need)) && !up.containsKey(need)) return error("参数错误：缺少" + need);
        return new Ctx(db, r, p, up).run();
    }

    static boolean isEmpty(String s) { return s == null || s.trim().isEmpty(); }

    static String ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "成功");
        m.put("data", data == null ? new LinkedHashMap<>() : data);
        return Json.write(m);
    }

    static String error(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", msg);
        return Json.write(m);
    }

    /** One request being answered. */
    private static final class Ctx {
        final Db db;
        final Row r;
        final Map<String, String> p;
        final Map<String, List<String>> up;

        Ctx(Db db, Row r, Map<String, String> p, Map<String, List<String>> up) {
            this.db = db; this.r = r; this.p = p; this.up = up;
        }

        String param(String names) {
            for (String n : names.split("\\|")) if (!isEmpty(p.get(n)) && !p.get(n).trim().equals("null")) return p.get(n).trim(); // "null": a value the app never had
            return null;
        }

        boolean write() { return r.op.matches("set|setone|edit|del"); }

        /** The rows matching the filters; null when a write lacks a filter value. */
        List<Map<String, Object>> match() {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] f : r.filters) {
                if (write() && !f[0].equals(":") && !f[0].equals("?") && paramOf(f) == null) return null;
            }
            for (Map<String, Object> rec : db.rows(r.table)) {
                Map<String, Object> v = db.view(r.table, rec);
                if (accepts(v) && keyword(v)) out.add(rec);
            }
            return out;
        }

        String paramOf(String[] f) {
            if (f[0].equals("|")) {
                for (String alt : f[1].split("\\|(?=\\w+=)")) {
                    String v = param(alt.substring(alt.indexOf('=') + 1).replace("@", ""));
                    if (v != null) return v;
                }
                return null;
            }
            return param(f[2].replace("@", ""));
        }

        boolean accepts(Map<String, Object> v) {
            for (String[] f : r.filters) {
                switch (f[0]) {
                    case ":":
                        if (!Db.str(v.get(f[1])).equals(f[2])) return false;
                        break;
                    case "$": {
                        String[] lim = f[2].split(":");
                        double have = Db.num(v.get(f[1]));
                        if (param(lim[0]) != null && Db.num(param(lim[0])) > 0 && have < Db.num(param(lim[0]))) return false;
                        if (param(lim[1]) != null && Db.num(param(lim[1])) > 0 && have > Db.num(param(lim[1]))) return false;
                        break;
                    }
                    case "|": {
                        boolean any = false, given = false;
                        for (String alt : f[1].split("\\|(?=\\w+=)")) {
                            String field = alt.substring(0, alt.indexOf('='));
                            String want = param(alt.substring(alt.indexOf('=') + 1).replace("@", ""));
                            if (want == null) continue;
                            given = true;
                            any |= Db.str(v.get(field)).equals(want);
                        }
                        if (given && !any) return false;
                        break;
                    }
                    default: {
                        String want = param(f[2]);
                        if (want == null) break;
                        if (!f[0].equals("=") && want.matches("0|-1|all")) break;
                        // site 1 is the whole site: the goods pages' lists (PurchasePage) post it
                        if (f[0].equals("?") && f[1].equals("siteid") && want.equals("1")) break;
                        if (f[0].equals("^")) {
                            String t = f[1].equals("areaid") ? "area" : "cate";
                            if (t.equals("area") && want.equals("3765")) break;
                            Object own = v.get(f[1]);
                            if (!db.under(t, own, want) && !Db.str(v.get("siteid")).equals(want)
                                    && !(t.equals("area") && db.under(t, v.get("cityid"), want))) return false;
                        } else if (!Db.str(v.get(f[1])).equals(want)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        boolean keyword(Map<String, Object> v) {
            for (String k : r.keys) {
                String want = param(k);
                if (want == null) continue;
                boolean hit = false;
                for (String f : new String[] {"title", "content", "remark", "keyword", "name", "company", "username", "brand", "catname", "fuli"})
                    hit |= Db.str(v.get(f)).contains(want);
                if (!hit) return false;
            }
            return true;
        }

        Object value(String spec) {
            if (spec.equals("@now")) return Db.now();
            if (spec.startsWith("@") && spec.contains("|")) return param(spec.substring(1)); // the first of these posted
            if (spec.startsWith("@")) return p.get(spec.substring(1));
            return spec;
        }

        String run() {
            Special s = SPECIAL.get(r.op);
            if (s != null) return s.run(this);
            switch (r.op) {
                case "list": return list(match());
                case "tree": return tree();
                case "one": {
                    List<Map<String, Object>> m = match();
                    if (m.isEmpty()) return error("信息不存在");
                    return ok(db.view(r.table, m.get(0)));
                }
                case "ok": {
                    if (!r.filters.isEmpty() && match().isEmpty()) return error("信息不存在");
                    return ok(null);
                }
                case "count": return ok(match().size());
                case "add": return ok(db.view(r.table, add()));
                case "set": case "setone": case "edit": case "del": {
                    List<Map<String, Object>> m = match();
                    if (m == null) return error("参数错误");
                    if (m.isEmpty()) return error("信息不存在或无权操作");
                    if (r.op.equals("del")) {
                        db.rows(r.table).removeAll(m);
                        return ok(null);
                    }
                    if (r.op.equals("setone")) {
                        for (Map<String, Object> o : db.rows(r.table))
                            if (Db.str(o.get("userid")).equals(Db.str(m.get(0).get("userid"))))
                                for (String[] w : r.writes) o.put(w[0], "0");
                    }
                    for (Map<String, Object> rec : m) {
                        if (r.op.equals("edit")) copyPosted(rec);
                        for (String[] w : r.writes) {
                            Object v = value(w[1]);
                            if (v != null || !r.op.equals("set")) rec.put(w[0], v); // a set keeps a field whose value was not posted
                        }
                    }
                    return ok(db.view(r.table, m.get(0)));
                }
                default: return error("未知操作");
            }
        }

        String list(List<Map<String, Object>> m) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rec : m) out.add(near(db.view(r.table, rec)));
            if (!m.isEmpty() && m.get(0).containsKey("addtime")) java.util.Collections.reverse(out);
            int size = (int) Db.num(param("pagesize|pageSize"));
            int page = (int) Db.num(param("page"));
            if (size > 0) {
                int from = Math.max(0, page - 1) * size;
                out = from >= out.size() ? new ArrayList<>() : new ArrayList<>(out.subList(from, Math.min(out.size(), from + size)));
            }
            if (r.group != null && param(r.group[0]) != null) {
                Map<String, Object> g = new LinkedHashMap<>();
                for (Object o : out) {
                    String k = Db.str(((Map<?, ?>) o).get(r.group[1]));
                    @SuppressWarnings("unchecked")
                    List<Object> l = (List<Object>) g.computeIfAbsent(k, x -> new ArrayList<Object>());
                    l.add(o);
                }
                return ok(g);
            }
            return ok(out);
        }

        /** Children of a parent, each with its own children in otherList. */
        String tree() {
            String parent = "0";
            for (String n : r.filters.get(0)[2].split("\\|"))
                if (Db.num(p.get(n)) > 0) { parent = Db.str(p.get(n)).trim(); break; }
            if ("2".equals(param("type")) && r.table.equals("cate")) {
                Map<String, Object> c = db.byId("cate", parent);
                if (c == null) return error("分类不存在");
                Map<String, Object> v = node(c);
                v.put("otherList", children(parent));
                return ok(v);
            }
            if ("3".equals(param("type")) && r.table.equals("cate")) { // one array of kinds per module (named moduleidname)
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : db.rows("cate"))
                    if (Db.str(c.get("parentid")).equals("0") && (param("moduleidname") == null || Db.str(c.get("name")).equals(param("moduleidname"))))
                        out.add(children(Db.str(c.get("id"))));
                return ok(out);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : db.rows(r.table)) {
                if (!Db.str(c.get("parentid")).equals(parent)) continue;
                Map<String, Object> v = node(c);
                v.put("otherList", children(Db.str(c.get("id"))));
                out.add(v);
            }
            return ok(out);
        }

        List<Object> children(String parent) {
            List<Object> kids = new ArrayList<>();
            for (Map<String, Object> k : db.rows(r.table)) {
                if (!Db.str(k.get("parentid")).equals(parent)) continue;
                Map<String, Object> o = node(k);
                o.put("otherid", k.get("id"));
                o.put("othername", k.get("name"));
                kids.add(o);
            }
            return kids;
        }

        Map<String, Object> node(Map<String, Object> c) {
            Map<String, Object> v = new LinkedHashMap<>(c);
            String idKey = r.table.equals("area") ? "areaid" : "typeid";
            String nameKey = r.table.equals("area") ? "areaname" : "typename";
            v.putIfAbsent(idKey, c.get("id")); // a kind's own typeid: the id the screens know it by
            v.put(nameKey, c.get("name"));
            v.put("catid", c.get("id"));
            v.put("catname", c.get("name"));
            if (r.table.equals("cate")) {
                Map<String, Object> s = db.site(c.get("id"));
                if (s != null) {
                    v.put("moduleid", s.getOrDefault("moduleid", s.get("id")));
                    v.put("moduleidname", s.get("name"));
                    v.put("ali", s.get("ali"));
                }
                Map<String, Object> par = db.byId("cate", c.get("parentid"));
                if (par != null) {
                    v.put("topparentid", s == null ? null : s.get("id"));
                    v.put("toppcatname", s == null ? null : s.get("name"));
                }
            }
            return v;
        }

        /** A record with its distance in metres from the posted position, when both have coordinates. */
        Map<String, Object> near(Map<String, Object> v) {
            double lat = Math.toRadians(Db.num(param("latitude"))), lng = Math.toRadians(Db.num(param("longitude")));
            double la = Math.toRadians(Db.num(v.get("latitude"))), ln = Math.toRadians(Db.num(v.get("longitude")));
            if (lat == 0 || lng == 0 || la == 0 || ln == 0) return v;
            double h = Math.pow(Math.sin((la - lat) / 2), 2) + Math.cos(lat) * Math.cos(la) * Math.pow(Math.sin((ln - lng) / 2), 2);
            v.put("distance", Math.round(2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)))));
            return v;
        }

        void copyPosted(Map<String, Object> rec) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                String k = e.getKey().trim();
                if (k.matches("action|act|back|apitoken|id|itemid")) continue;
                if (r.op.equals("edit") && k.equals("typeid") && e.getValue().trim().equals("-1")) continue; // an edit form's kind not picked again
                if (r.op.equals("edit") && r.table.equals("need") && k.equals("moduleid")) continue; // an edited listing stays in the module (my requests' tab) it was published in
                rec.put(k, e.getValue());
            }
            for (Map.Entry<String, List<String>> e : up.entrySet())
                rec.put(e.getKey(), e.getValue().size() == 1 && !e.getKey().startsWith("photo") ? e.getValue().get(0) : new ArrayList<Object>(e.getValue()));
            List<Object> images = new ArrayList<>();
            for (int i = 1; i < 20; i++)
                for (String k : new String[] {"thumb", "photo", "pic", "img"})
                    if (!isEmpty(p.get(k + i)) && p.get(k + i).startsWith("http")) images.add(p.get(k + i));
            for (List<String> urls : up.values())
                for (String u : urls) {
                    if (u.matches("(?i).*\\.(jpg|jpeg|png|gif|webp)$")) images.add(u);
                    else if (rec.get("file") == null || up.containsKey("file")) rec.put("file", u);
                }
            if (!images.isEmpty()) {
                rec.put("photos", images);
                rec.put("thumb", images.get(0));
            }
            Map<String, String> alias = new LinkedHashMap<>();
            alias.put("typeid", "catid");
            alias.put("nick", "nicheng");
            alias.put("budget", "price");
            alias.put("ordernum", "tradeno");
            alias.put("contact", "lianxiren");
            alias.put("telephone", "tel");
            alias.put("content", "remark");
            alias.put("detail", "remark");
            alias.put("modulename", "type"); // a published request's kind, as the seeded ones carry it
            alias.put("week", "time"); // the purchase form's period end
            alias.put("startcity", "departure"); // a carpool's start and end cities as the carpool lists read them (the streets go to jiedao and v3)
            alias.put("endcity", "arrive");
            if (r.table.equals("store")) alias.put("tel", "telephone"); // the store form posts its phone as tel; the store answers read telephone
            for (Map.Entry<String, String> a : alias.entrySet())
                if (rec.get(a.getKey()) != null && (Db.str(rec.get(a.getValue())).isEmpty() || r.op.equals("edit") && p.containsKey(a.getKey())))
                    rec.put(a.getValue(), rec.get(a.getKey()));
            String[][] ride = {{"startcity", "chufa"}, {"startplace", "jiedao"}, {"endcity", "mudi"}, {"endplace", "v3"}, {"tolatitude", "v1"}, {"tolongitude", "v2"}};
            for (String[] a : ride) if (p.containsKey(a[0])) rec.put(a[1], rec.get(a[0])); // a carpool's places as its details and edit form read them
        }

        Map<String, Object> add() {
            Map<String, Object> rec = new LinkedHashMap<>();
            long id = db.newId();
            rec.put("id", id);
            copyPosted(rec);
            rec.put("addtime", Db.now());
            for (String[] w : r.writes) rec.put(w[0], value(w[1]));
            db.rows(r.table).add(rec);
            return rec;
        }
    }

    interface Special { String run(Ctx c); }

    /** The goods forms post the delivery days as their wheel shows them ("5天"); kept as the number. */
    private static void days(Map<String, Object> goods) {
        if (goods.get("sendtime") != null) goods.put("sendtime", Db.str(goods.get("sendtime")).replaceAll("\\D", ""));
    }

    private static List<Map<String, Object>> followed(Ctx c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : c.db.rows("quan")) {
            boolean in = Db.str(q.get("userid")).equals(c.param("userid"));
            for (Map<String, Object> f : c.db.rows("quanfav"))
                in |= Db.str(f.get("userid")).equals(c.param("userid")) && Db.str(f.get("quanid")).equals(Db.str(q.get("id")));
            if (in) out.add(q);
        }
        return out;
    }

    /** The likes on a post or comment (field postid or opinionid), of one user when userid is given. */
    private static List<Map<String, Object>> likes(Ctx c, String field, Object id, String userid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : c.db.rows("like"))
            if (Db.str(l.get(field)).equals(Db.str(id)) && (userid == null || Db.str(l.get("userid")).equals(userid))) out.add(l);
        return out;
    }

    /**
     * A comment (lever 1), reply (2) or reply to a reply (3) as getopinion answers it: its opinionid, likes, the
     * asking user's islike and its replies (opinionnum), those of a comment in erji keyed by erjikey, those of a
     * reply in sanji/sanjikey.
     */
    private static Map<String, Object> opinion(Ctx c, Map<String, Object> x, int lever) {
        Map<String, Object> o = new LinkedHashMap<>(x);
        o.put("opinionid", x.get("id"));
        o.put("lever", lever);
        o.put("like", likes(c, "opinionid", x.get("id"), null).size());
        o.put("islike", likes(c, "opinionid", x.get("id"), c.param("userid")).isEmpty() ? 0 : 1);
        Map<String, Object> replies = new LinkedHashMap<>();
        for (Map<String, Object> r : c.db.rows("opinion"))
            if (lever < 3 && Db.str(r.get("parentid")).equals(Db.str(x.get("id")))) replies.put(Db.str(r.get("id")), c.db.view("opinion", opinion(c, r, lever + 1)));
        o.put("opinionnum", replies.size());
        if (!replies.isEmpty()) {
            o.put(lever == 1 ? "erji" : "sanji", replies);
            o.put(lever == 1 ? "erjikey" : "sanjikey", new ArrayList<>(replies.keySet()));
        }
        return o;
    }

    static final Map<String, Special> SPECIAL = new HashMap<>();

    /** A cooperation record between stores a and b, whichever of them resells. */
    private static boolean partners(Map<String, Object> x, String a, String b) {
        String s = Db.str(x.get("storeid")), m = Db.str(x.get("mystoreid"));
        return s.equals(a) && m.equals(b) || s.equals(b) && m.equals(a);
    }

    private static Map<String, Object> payer(Ctx c) {
        return c.db.user(c.param("userid"));
    }

    /** Moves money and writes the wallet entry of one side. */
    private static Map<String, Object> money(Db db, Map<String, Object> u, double amount, String title, String ordernum) {
        u.put("money", Math.round((Db.num(u.get("money")) + amount) * 100) / 100.0);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", db.newId());
        e.put("userid", u.get("id"));
        e.put("title", title);
        e.put("price", Math.abs(amount));
        e.put(amount >= 0 ? "income" : "cost", Math.abs(amount));
        e.put("type", amount >= 0 ? 2 : 1); // the wallet screens: 1 支出, 2 收入
        e.put("ordernum", ordernum);
        e.put("tradenum", ordernum);
        e.put("addtime", Db.now());
        db.rows("money").add(e);
        return e;
    }

    /** Checks the posted pay password (payword|password) and the balance; null when all is well. */
    private static String payCheck(Ctx c, Map<String, Object> u, double amount) {
        if (u == null) return "用户不存在";
        String pw = c.param("payword|password");
        if (Db.str(u.get("payword")).isEmpty()) return "请先设置支付密码";
        if (pw == null || !pw.equals(Db.str(u.get("payword")))) return "支付密码错误";
        if (amount <= 0) return "金额错误";
        if (Db.num(u.get("money")) < amount) return "余额不足";
        return null;
    }

    private static Map<String, Object> newOrder(Ctx c, Object buyer, Object seller, String title, double price, Object num) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", c.db.newId());
        o.put("ordernum", "BT" + o.get("id"));
        o.put("buyerid", buyer);
        o.put("sellerid", seller);
        o.put("title", title);
        o.put("goodsname", title);
        o.put("price", price);
        o.put("num", num);
        o.put("count", num);
        o.put("status", 1);
        o.put("addtime", Db.now());
        c.db.rows("order").add(o);
        return o;
    }

    static {
        // sku=id:quantity|id:quantity…, each within its stock
        SPECIAL.put("stock", c -> {
            for (String it : c.param("sku").split("\\|")) {
                String[] kv = it.split(":");
                Map<String, Object> sku = c.db.byId("sku", kv[0]);
                if (sku == null) return error("商品规格不存在");
                if (Db.num(sku.get("stock")) < (kv.length > 1 ? Db.num(kv[1]) : 1)) return error(Db.str(sku.get("title")) + "库存不足");
            }
            return ok(null);
        });
        // refund=mine: what I asked for; refund=other: what buyers asked of me; receive 2 refunds, 1 returns
        SPECIAL.put("refunds", c -> {
            String uid = c.param("userid");
            String side = "other".equals(c.param("refund")) ? "sellerid" : "mine".equals(c.param("refund")) ? "buyerid" : "userid";
            String kind = "2".equals(c.param("receive")) ? "tk" : "1".equals(c.param("receive")) ? "th" : null;
            List<Map<String, Object>> m = new ArrayList<>();
            for (Map<String, Object> x : c.db.rows("refund")) {
                if (!Db.str(x.get(side)).equals(uid)) continue;
                if (kind != null && !kind.equals(Db.str(x.get("dz")))) continue;
                if (c.param("expound") != null && !Db.str(x.get("expound")).equals(c.param("expound"))) continue;
                Map<String, Object> v = new LinkedHashMap<>(x);
                if (side.equals("buyerid")) c.db.joinUser(v, x.get("sellerid"), ""); // my own refunds name the seller, the other party
                m.add(v);
            }
            return c.list(m);
        });
        // comment=mine: what I wrote; otherwise what others wrote of me; type 1/2/3 good/medium/bad
        SPECIAL.put("comments", c -> {
            String side = "mine".equals(c.param("comment")) ? "userid" : "touserid";
            List<Map<String, Object>> m = new ArrayList<>();
            for (Map<String, Object> x : c.db.rows("comment")) {
                if (c.param("userid") != null && !Db.str(x.get(side)).equals(c.param("userid"))) continue;
                if (c.param("tradeno") != null && !Db.str(x.get("tradeno")).equals(c.param("tradeno"))) continue;
                if (c.param("type") != null && Db.num(c.param("type")) > 0 && !Db.str(x.get("type")).equals(c.param("type"))) continue;
                // kept and asked for as posted (1 好评, 2 中评, 3 差评); the rating lists read 1, 0 and -1
                Map<String, Object> v = new LinkedHashMap<>(x);
                String t = Db.str(x.get("type"));
                v.put("type", "2".equals(t) ? "0" : "3".equals(t) ? "-1" : x.get("type"));
                m.add(v);
            }
            return c.list(m);
        });
        // a party of an order rates the other one (otherid = the order number)
        SPECIAL.put("evaluate", c -> {
            Map<String, Object> o = null;
            for (Map<String, Object> x : c.db.rows("order"))
                if (Db.str(x.get("ordernum")).equals(c.param("otherid"))) o = x;
            if (o == null) return error("订单不存在");
            String uid = c.param("userid");
            boolean buyer = Db.str(o.get("buyerid")).equals(uid);
            if (!buyer && !Db.str(o.get("sellerid")).equals(uid)) return error("无权操作");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", c.db.newId());
            r.put("userid", uid);
            r.put("touserid", buyer ? o.get("sellerid") : o.get("buyerid"));
            r.put("tradeno", o.get("ordernum"));
            r.put("itemid", o.get("itemid"));
            r.put("siteid", o.get("siteid"));
            r.put("title", o.get("title"));
            r.put("type", c.param("type") == null ? "1" : c.param("type"));
            r.put("serscore", c.param("star") == null ? "5" : c.param("star"));
            String text = c.param("content") == null ? "" : c.param("content");
            r.put("content", text);
            r.put("comment", text);
            r.put("addtime", Db.now());
            c.db.rows("comment").add(r);
            return ok(c.db.view("comment", r));
        });
        // type 0: the complaints I made; type 1: those made against me
        SPECIAL.put("complaints", c -> {
            String side = "1".equals(c.param("type")) ? "touserid" : "userid";
            String status = c.param("status");
            List<Map<String, Object>> m = new ArrayList<>();
            for (Map<String, Object> x : c.db.rows("complain")) {
                if (!Db.str(x.get(side)).equals(c.param("userid"))) continue;
                if (status != null && Db.num(status) > 0 && !Db.str(x.get("status")).equals(status)) continue;
                Map<String, Object> v = new LinkedHashMap<>(x), other = c.db.user(x.get(side.equals("userid") ? "touserid" : "userid"));
                if (other != null) v.put("username", other.get("username")); // each row names the other party
                m.add(v);
            }
            return c.list(m);
        });
        // a complaint posted by user names (AddComplaint): the two sides' ids and the order as the lists read them
        SPECIAL.put("tousu", c -> {
            Map<String, Object> from = c.db.userByName(c.param("username")), to = c.db.userByName(c.param("tousername"));
            if (from == null || to == null) return error("用户不存在");
            Map<String, Object> r = c.add();
            r.put("userid", from.get("id"));
            r.put("touserid", to.get("id"));
            r.put("trade_no", c.param("ordernum"));
            return ok(c.db.view("complain", r));
        });
        // MyComplaintDetails 发送: one more message (or each picture sent) in the complaint's conversation
        SPECIAL.put("negotiate", c -> {
            Map<String, Object> x = c.db.byId("complain", c.param("itemid"));
            if (x == null) return error("投诉不存在");
            @SuppressWarnings("unchecked")
            List<Object> talk = x.get("feedback") instanceof List ? (List<Object>) x.get("feedback") : new ArrayList<>();
            List<String> said = new ArrayList<>();
            if (c.param("content") != null) said.add(c.param("content"));
            for (List<String> l : c.up.values()) said.addAll(l);
            for (String words : said) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("userid", c.param("userid"));
                e.put("content", words);
                e.put("addtime", Db.now());
                talk.add(e);
            }
            x.put("feedback", talk);
            return ok(c.db.view("complain", x));
        });
        // one complaint, with the asker's part in it (complainant / respondent)
        SPECIAL.put("complaint", c -> {
            Map<String, Object> x = c.db.byId("complain", c.param("itemid"));
            if (x == null) return error("投诉不存在");
            Map<String, Object> v = c.db.view("complain", x);
            v.put("tousu", Db.str(x.get("touserid")).equals(c.param("userid")) ? "respondent" : "complainant");
            v.put("time", Db.time(x.get("addtime"), "yyyy-MM-dd HH:mm")); // the details show it as sent
            return ok(v);
        });
        // the cart, one array of lines per store
        SPECIAL.put("cartgroups", c -> {
            Map<String, List<Object>> g = new LinkedHashMap<>();
            for (Map<String, Object> rec : c.match()) {
                Map<String, Object> v = c.db.view("cart", rec);
                g.computeIfAbsent(Db.str(v.get("storeid")), k -> new ArrayList<>()).add(v);
            }
            return ok(new ArrayList<Object>(g.values()));
        });
        // a request's quotes as its owner's list reads them: the amount as baojia, the red packet
        // it allows, the time as epoch (sorting) and as sent (buytime)
        SPECIAL.put("bids", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> q : c.match()) {
                Map<String, Object> v = c.db.view("quote", q);
                v.put("baojia", Db.str(q.get("price")));
                v.put("redamount", String.valueOf((long) Db.num(q.get("hongbao"))));
                v.put("addtime", q.get("addtime"));
                v.put("buytime", Db.time(q.get("addtime"), "yyyy-MM-dd HH:mm"));
                String st = Db.str(v.get("state")); // the quotes on a request hand it to the quote details, which show it as words
                v.put("state", st.equals("1") ? "已采纳" : st.equals("4") ? "买家已采纳别的报价" : "等待采纳");
                out.add(v);
            }
            return ok(out);
        });
        // pictures uploaded into the album itemid; the answer: their addresses
        SPECIAL.put("addphotos", c -> {
            Map<String, Object> a = c.db.byId("photo", c.param("itemid"));
            if (a == null || !Db.str(a.get("userid")).equals(c.param("userid"))) return error("相册不存在");
            List<Object> urls = new ArrayList<>();
            for (List<String> l : c.up.values()) urls.addAll(l);
            if (urls.isEmpty()) return error("请选择图片");
            List<Object> photos = a.get("photos") instanceof List ? new ArrayList<>((List<?>) a.get("photos")) : new ArrayList<>();
            photos.addAll(urls);
            a.put("photos", photos);
            a.put("num", (long) Db.num(a.get("num")) + urls.size());
            if (Db.str(a.get("thumb")).isEmpty()) a.put("thumb", urls.get(0));
            return ok(urls);
        });
        SPECIAL.put("mine", c -> c.list(dated(c.match())));
        SPECIAL.put("favs", c -> { // 收藏's tabs: 店铺 posts siteid 0, 商品 25; 信息 posts none (the text null) and gets the rest
            List<Map<String, Object>> m = c.match();
            if (c.param("siteid") == null) m.removeIf(f -> Db.str(c.db.view("fav", f).get("siteid")).matches("0|25"));
            m.replaceAll(f -> { // found by the collector; a kept store answers as its owner (userid, username), by whom 店铺 opens it
                Map<String, Object> s = "2".equals(Db.str(f.get("moduleid"))) ? c.db.byId("store", f.get("itemid")) : null;
                if (s == null) return f;
                Map<String, Object> k = new LinkedHashMap<>(f);
                k.put("userid", s.get("userid"));
                return k;
            });
            return c.list(m);
        });
        SPECIAL.put("fabu", c -> {
            if (c.param("username|moduleid") != null) return c.list(dated(c.match()));
            Map<String, Object> d = new LinkedHashMap<>();
            String[][] mods = {{"cg", "1"}, {"fw", "2"}, {"ly", "12"}, {"fc", "7"}, {"pc", "75"}, {"es", "70"}};
            for (String[] m : mods) {
                Map<String, Object> last = null;
                int n = 0;
                for (Map<String, Object> x : c.db.rows("need")) {
                    if (!Db.str(x.get("userid")).equals(c.param("userid"))) continue;
                    if (!Db.str(c.db.view("need", x).get("siteid")).equals(m[1])) continue;
                    n++;
                    last = x;
                }
                d.put(m[0] + "num", n);
                d.put((m[0].equals("es") ? "escg" : m[0]) + "title", last == null ? "" : last.get("title"));
                d.put(m[0] + "time", last == null ? "" : Db.time(last.get("addtime"), "yyyy-MM-dd"));
            }
            return ok(d);
        });
        SPECIAL.put("orders", c -> {
            String uid = c.param("userid|buyer|seller");
            if (uid == null) return error("请先登录");
            String side = c.param("ordertype");
            if (c.param("buyer") != null) side = "buy";
            if (c.param("seller") != null) side = "sell";
            String status = c.param("type|status");
            String[][] flags = {{"unpay", "1"}, {"deliver", "2"}, {"arrive", "3"}, {"handing", "3"}, {"score", "4"}};
            for (String[] f : flags) if (c.param(f[0]) != null) status = f[1];
            boolean store = "25".equals(c.param("siteid")) || c.r.op.equals("orders") && c.p.get("action").equals("order_list");
            boolean group = c.p.get("action").equals("getgrouporder");
            // the seller's group tabs: 0 to send (paid), 1 to rate (received), 2 all
            if (group && "sell".equals(side) && status != null) status = new String[] {"2", "4", "0"}[Integer.parseInt(status)];
            String num = c.param("tradeno|ordernum");
            String key = c.param("key");
            List<Map<String, Object>> m = new ArrayList<>();
            for (Map<String, Object> o : c.db.rows("order")) {
                boolean buyer = Db.str(o.get("buyerid")).equals(uid), seller = Db.str(o.get("sellerid")).equals(uid);
                if ("buy".equals(side) ? !buyer : "sell".equals(side) ? !seller : !(buyer || seller)) continue;
                if (status != null && Db.num(status) > 0 && !Db.str(o.get("status")).equals(status)) continue;
                if (num != null && !Db.str(o.get("ordernum")).equals(num)) continue;
                if (num == null && !c.p.get("action").equals("searchorder") && store != "store".equals(Db.str(o.get("ordertype")))) continue;
                if (num == null && group != "group".equals(Db.str(o.get("ordertype")))) continue;
                if (key != null && !(Db.str(o.get("title")) + Db.str(o.get("ordernum"))).contains(key)) continue;
                m.add(o);
            }
            if (c.p.get("action").equals("searchorder") && c.param("siteid") == null && c.param("page") == null) {
                Map<String, Map<String, Object>> byType = new LinkedHashMap<>();
                for (Map<String, Object> o : m) {
                    String t = Db.str(o.get("buyerid")).equals(uid) ? "buy" : "sell";
                    Map<String, Object> e = byType.computeIfAbsent(t + o.get("siteid"), k -> {
                        Map<String, Object> x = new LinkedHashMap<>();
                        Map<String, Object> site = c.db.byId("cate", o.get("siteid"));
                        x.put("siteid", o.get("siteid"));
                        x.put("moduleid", o.get("siteid"));
                        x.put("catname", site == null ? "商城" : site.get("name"));
                        x.put("ordertype", t);
                        x.put("num", 0);
                        return x;
                    });
                    e.put("num", (Integer) e.get("num") + 1);
                }
                return ok(new ArrayList<Object>(byType.values()));
            }
            return c.list(m);
        });
        SPECIAL.put("upload", c -> {
            List<Object> urls = new ArrayList<>();
            for (List<String> l : c.up.values()) urls.addAll(l);
            if (urls.isEmpty()) return error("请选择文件");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url", urls.get(0));
            d.put("thumb", urls.get(0));
            d.put("photos", urls);
            return ok(d);
        });
        SPECIAL.put("groupop", c -> {
            String gid = c.param("groupid");
            Map<String, Object> g = c.db.byId("group", gid);
            if (g == null) return error("群不存在");
            String type = Db.str(c.param("type"));
            List<Map<String, Object>> members = c.db.rows("groupmember");
            if (type.equals("dismiss")) {
                if (!Db.str(g.get("userid")).equals(c.param("userid|myuserid"))) return error("只有群主可以解散群");
                c.db.rows("group").remove(g);
                members.removeIf(m -> Db.str(m.get("groupid")).equals(gid));
                return ok(null);
            }
            if (type.equals("quit")) {
                members.removeIf(m -> Db.str(m.get("groupid")).equals(gid) && Db.str(m.get("userid")).equals(c.param("userid")));
                return ok(null);
            }
            if (!type.equals("queryuser")) {
                String ids = c.param("userid");
                if (ids == null) return error("参数错误");
                int added = 0;
                for (String id : ids.split(",")) {
                    if (c.db.user(id.trim()) == null) continue;
                    added++;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", c.db.newId());
                    m.put("groupid", g.get("id"));
                    m.put("userid", id.trim());
                    m.put("status", 0);
                    members.add(m);
                }
                if (added == 0) return error("用户不存在");
            }
            List<Map<String, Object>> in = new ArrayList<>();
            for (Map<String, Object> m : members) if (Db.str(m.get("groupid")).equals(gid)) in.add(m);
            g.put("membernum", in.size());
            g.put("groupmember", in.size());
            return c.list(in);
        });
        SPECIAL.put("cancel", c -> {
            Map<String, Object> o = null;
            for (Map<String, Object> x : c.db.rows("order"))
                if (Db.str(x.get("ordernum")).equals(c.param("ordernum"))) o = x;
            if (o == null) return error("订单不存在");
            String uid = c.param("userid");
            if (!Db.str(o.get("buyerid")).equals(uid) && !Db.str(o.get("sellerid")).equals(uid)) return error("无权操作");
            String dz = Db.str(c.param("dz"));
            if (dz.matches("b?ty(tk|th)|qx(tk|th)")) {
                // answering a pending refund/return: the seller agrees (ty) or refuses (bty), the buyer withdraws (qx)
                Map<String, Object> r = null;
                for (Map<String, Object> x : c.db.rows("refund"))
                    if (Db.str(x.get("tradeno")).equals(Db.str(o.get("ordernum"))) && "1".equals(Db.str(x.get("status")))) r = x;
                if (r == null) return error("退款申请不存在");
                boolean seller = Db.str(o.get("sellerid")).equals(uid);
                if (dz.startsWith("qx") ? seller : !seller) return error("无权操作");
                r.put("updatetime", Db.now());
                if (dz.equals("tytk")) {
                    r.put("status", 2);
                    Map<String, Object> buyer = c.db.user(o.get("buyerid"));
                    if (buyer != null) money(c.db, buyer, Db.num(r.get("refundcost")), "订单退款 " + r.get("title"), Db.str(o.get("ordernum")));
                    o.put("status", 7);
                } else if (dz.equals("tyth")) {
                    r.put("status", 3); // the buyer sends the goods back
                } else {
                    r.put("status", dz.startsWith("qx") ? 6 : 5);
                    o.put("status", r.get("ostatus") == null ? 2 : r.get("ostatus"));
                }
                return ok(null);
            }
            String st = Db.str(o.get("status"));
            if (st.equals("1")) {
                o.put("status", 5);
                return ok(null);
            }
            if (!st.equals("2") && !st.equals("3")) return error("订单当前状态不能取消");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", c.db.newId());
            r.put("tradeno", o.get("ordernum"));
            r.put("userid", uid);
            r.put("buyerid", o.get("buyerid"));
            r.put("sellerid", o.get("sellerid"));
            r.put("title", o.get("title"));
            r.put("reason", c.param("content|title"));
            r.put("expound", c.param("expound"));
            r.put("refund", c.param("refund"));
            r.put("cost", o.get("price"));
            r.put("refundcost", c.param("cost") == null ? o.get("price") : c.param("cost"));
            r.put("dz", c.param("dz")); // tk refund, th return of goods
            r.put("ostatus", o.get("status"));
            r.put("status", 1);
            r.put("applytime", Db.now());
            r.put("addtime", Db.now());
            c.db.rows("refund").add(r);
            o.put("status", 6);
            return ok(c.db.view("refund", r));
        });
        SPECIAL.put("invitequote", c -> {
            Map<String, Object> need = c.db.byId("need", c.param("itemid|id"));
            if (need == null) return error("信息不存在");
            int n = 0;
            for (String id : Db.str(c.param("buserid")).replaceAll("[\\[\\] ]", "").split(",")) {
                if (c.db.user(id) == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.db.newId());
                m.put("userid", c.param("userid"));
                m.put("touserid", id);
                m.put("itemid", need.get("id"));
                m.put("siteid", c.db.view("need", need).get("siteid"));
                m.put("title", "报价邀请");
                m.put("content", "邀请您为「" + need.get("title") + "」报价");
                m.put("unread", 1);
                m.put("type", 4);
                m.put("addtime", Db.now());
                c.db.rows("message").add(m);
                n++;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("baojianum", n);
            return ok(d);
        });
        SPECIAL.put("refundok", c -> {
            Map<String, Object> r = null;
            for (Map<String, Object> x : c.db.rows("refund"))
                if (Db.str(x.get("tradeno")).equals(c.param("trade_no|tradeno")) && "1".equals(Db.str(x.get("status")))) r = x;
            if (r == null) return error("退款申请不存在");
            if (!Db.str(r.get("sellerid")).equals(c.param("userid"))) return error("只有卖家可以同意退款");
            r.put("status", 2);
            r.put("updatetime", Db.now());
            Map<String, Object> buyer = c.db.user(r.get("buyerid"));
            if (buyer != null) money(c.db, buyer, Db.num(r.get("refundcost")), "订单退款 " + r.get("title"), Db.str(r.get("tradeno")));
            for (Map<String, Object> o : c.db.rows("order"))
                if (Db.str(o.get("ordernum")).equals(Db.str(r.get("tradeno")))) o.put("status", 7);
            return ok(null);
        });
        // goods lists; the AI goods screen posts aikey, the spoken word: the goods of the stores whose AI name holds it
        SPECIAL.put("goods", c -> {
            List<Map<String, Object>> m = c.match();
            String key = c.param("aikey");
            if (key != null)
                m.removeIf(g -> c.db.rows("brand").stream().noneMatch(b -> Db.str(b.get("userid")).equals(Db.str(g.get("userid"))) && Db.str(b.get("brand")).contains(key)));
            return c.list(m);
        });
        // type=kind: the kinds there are, one row each; recommend: the sites of the kind posted as key; search: those whose key holds it
        SPECIAL.put("brandrec", c -> {
            String type = Db.str(c.param("type")), key = Db.str(c.param("key"));
            Map<String, Map<String, Object>> kinds = new LinkedHashMap<>();
            List<Map<String, Object>> m = new ArrayList<>();
            for (Map<String, Object> b : c.db.rows("recommend")) {
                if (type.equals("kind")) kinds.putIfAbsent(Db.str(b.get("kind")), Map.of("kind", b.get("kind")));
                else if (type.equals("recommend") ? Db.str(b.get("kind")).equals(key) : Db.str(b.get("key")).contains(key)) m.add(b);
            }
            return c.list(type.equals("kind") ? new ArrayList<>(kinds.values()) : m);
        });
        // A spoken sentence: a custom voice word (brandurl) opens its page; else the first
        // command whose phrase is in the sentence, the rest of it being the keyword; else errorcon.
        SPECIAL.put("voicecmd", c -> {
            String said = Db.str(c.param("content")).trim();
            Map<String, Object> d = new LinkedHashMap<>();
            for (Map<String, Object> b : c.db.rows("brandurl"))
                if (Db.str(b.get("userid")).equals(c.param("userid")) && !Db.str(b.get("keyword")).isEmpty()
                        && said.contains(Db.str(b.get("keyword")))) {
                    d.put("mingling", "purl");
                    d.put("content", b.get("keyword"));
                    d.put("purl", b.get("url"));
                    d.put("shareid", b.get("shareid"));
                    return ok(d);
                }
            for (Map<String, Object> m : c.db.rows("command")) {
                String phrase = Db.str(m.get("content"));
                if (phrase.isEmpty() || !said.contains(phrase)) continue;
                String rest = said.replace(phrase, "").trim();
                d.putAll(m);
                d.put("content", rest);
                if ("W1".equals(m.get("mingling"))) // an ad: the link of the first whose title holds the rest
                    for (Map<String, Object> a : c.db.rows("ad"))
                        if (Db.str(a.get("title")).contains(rest)) { d.put("weburl", a.get("image_url")); break; }
                if (Db.str(m.get("action")).matches("会员资料|直发订单|会员转账")) { // the users the rest names
                    List<Object> member = new ArrayList<>();
                    for (Map<String, Object> u : c.db.rows("user"))
                        if (!rest.isEmpty() && (u.get("truename") + "," + u.get("nicheng") + "," + u.get("company") + "," + u.get("username")).contains(rest))
                            member.add(c.db.view("user", u));
                    d.put("member", member);
                }
                return ok(d);
            }
            d.put("errorcon", "小妖还不会这句话，换个说法试试吧");
            return ok(d);
        });
        // what the assistant shows (W2 songs, W4 an answer, W5 jokes, T1 places, W3 weather): the
        // records of that type holding the word; one answer as an object, jokes read under "result"
        SPECIAL.put("webdata", c -> {
            List<Map<String, Object>> l = c.match();
            if ("W4".equals(c.param("type"))) return l.isEmpty() ? error("小妖还不知道这个答案") : ok(l.get(0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 0);
            m.put("msg", "成功");
            m.put("data", l);
            m.put("result", l);
            return Json.write(m);
        });
        // my invite page: the user's invite link as its title (the screens share it), its picture a
        // QR code of that link, made once and served here
        SPECIAL.put("qrinvite", c -> {
            List<Map<String, Object>> m = c.match();
            if (m.isEmpty()) return error("信息不存在");
            Map<String, Object> v = c.db.view("page", m.get(0));
            String path = "/upload/invite" + Db.str(c.param("userid")) + ".png";
            String link = "http://shop-portal.example/wap/fx/index.php?act=register&parentid=" + Db.str(c.param("userid"));
            c.db.files.computeIfAbsent(path, k -> qr(link));
            v.put("title", link);
            v.put("imgurl", "http://www.shop-host.example" + path);
            return ok(v);
        });
        // listings around the user: the map cards read totime as the time left ("已" = ended)
        SPECIAL.put("rangeneed", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : c.match()) {
                Map<String, Object> v = c.near(c.db.view("need", n));
                double to = Db.num(n.get("totime"));
                v.put("totime", to <= 0 ? "长期" : to < Db.now() ? "已" : (long) Math.ceil((to - Db.now()) / 86400.0) + "天");
                out.add(v);
            }
            return ok(out);
        });
        SPECIAL.put("aicheck", c -> {
            // brands as a mode: 1 the user has an AI name (checkbrands), 2 claimed keywords (checkkeword), else 0
            String want = c.param("checkbrands") != null ? "1" : "2";
            int on = 0;
            boolean has = false;
            for (Map<String, Object> b : c.db.rows("brand"))
                if (Db.str(b.get("userid")).equals(c.param("userid"))) {
                    has |= want.equals(Db.str(b.get("brands")));
                    if ("1".equals(Db.str(b.get("status")))) on++;
                }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("status", on > 0 ? 1 : 0);
            d.put("brands", has ? Integer.parseInt(want) : 0);
            return ok(d);
        });
        SPECIAL.put("show", c -> {
            List<Map<String, Object>> m = c.match();
            if (m.isEmpty()) return error("信息不存在");
            Map<String, Object> o = c.db.view("need", m.get(0));
            if ("23858".equals(Db.str(o.get("siteid")))) {
                // a partner post's details: the poster's head as pic; heads, nicknames and user
                // names of those who joined as three arrays
                List<Object> heads = new ArrayList<>(), names = new ArrayList<>(), users = new ArrayList<>();
                for (Map<String, Object> j : c.db.rows("join")) {
                    Map<String, Object> u = Db.str(j.get("itemid")).equals(Db.str(o.get("id"))) ? c.db.user(j.get("userid")) : null;
                    if (u == null) continue;
                    heads.add(Db.str(u.get("thumb")));
                    names.add(Db.str(u.get("nicheng")));
                    users.add(Db.str(u.get("username")));
                }
                o.put("pic", o.get("userthumb"));
                o.put("thumb", heads);
                o.put("name", names);
                o.put("user", users);
                if (o.get("totime") != null) o.put("totime", Db.time(o.get("totime"), "yyyy-MM-dd HH:mm")); // shown as sent
                o.put("count", String.valueOf(c.db.count("comment", "itemid", o.get("id")))); // its comments
            }
            if ("9".equals(Db.str(o.get("siteid")))) { // a job's details: the area by name, the publish date
                o.put("areaid", c.db.areaName(m.get(0).get("areaid")));
                o.put("addtime", java.time.LocalDateTime.ofEpochSecond((long) Db.num(m.get(0).get("addtime")), 0, java.time.ZoneOffset.ofHours(8)).toLocalDate().toString());
            }
            String site = Db.str(o.get("siteid"));
            if (site.equals("7")) o.put("areaid", c.db.areaName(m.get(0).get("areaid"))); // the house details and edit forms show areaid as the area's name (区域); they read its id as areaidid
            if (site.equals("70") || site.equals("12") || site.equals("6") || c.db.under("cate", o.get("catid"), "1294")) {
                // second-hand, logistics and travel (hotel, ticket, route) details show the publish date as sent
                o.put("addtime", Db.time(m.get(0).get("addtime"), "yyyy-MM-dd"));
                o.put("adddate", o.get("addtime"));
            }
            if (site.equals("6")) o.put("time", Db.time(o.get("time"), "yyyy-MM-dd")); // a route's details show its time (its publish time when none was given) as a date
            return ok(o);
        });
        SPECIAL.put("sjinfo", c -> {
            String m = c.param("moduleid");
            String sub = m == null || m.equals("2") ? "2" : m.equals("25") ? "25" : "need";
            Ctx s = new Ctx(c.db, TABLE.get("getsjinfo." + sub), c.p, c.up);
            if (!sub.equals("2")) return s.run();
            List<Map<String, Object>> merchants = new ArrayList<>(); // the merchant lists open a merchant by its id as user
            for (Map<String, Object> u : s.match()) {
                Map<String, Object> x = new LinkedHashMap<>(u);
                x.put("user", u.get("id"));
                merchants.add(x);
            }
            return s.list(merchants);
        });
        // vcontol: type=get reads the user's setting, anything else writes it
        SPECIAL.put("vcontol", c -> new Ctx(c.db, TABLE.get("get".equals(c.param("type")) ? "vcontol.get" : "vcontol.set"), c.p, c.up).run());
        // qrjob: each step of the hiring round (ml) as the screens then list and show it: the seeker agrees to (agmeeting 3) or
        // refuses (remeeting 4) an interview; the employer marks it held (ismeeting 2) or missed (unmeeting 9), offers the job
        // (ivemploy 5, with its date, salary and words) or not (unemploy 6), or finds the resume unfit (unfit 10); the seeker
        // agrees to (aremploy, agemploy 7) or refuses (reemploy 8) the offer; pingjia keeps the seeker's rating (star, words)
        SPECIAL.put("qrjob", c -> {
            String ml = Db.str(c.param("ml"));
            String step = Map.of("agmeeting", "3", "remeeting", "4", "ismeeting", "2", "unmeeting", "9", "ivemploy", "5", "unemploy", "6",
                    "unfit", "10", "aremploy", "7", "agemploy", "7", "reemploy", "8").get(ml);
            Map<String, Object> a = c.db.byId("apply", c.param("applyid"));
            if (step == null && !ml.equals("pingjia") || a == null) return error(a == null ? "信息不存在或无权操作" : "参数错误");
            if (ml.matches("ivemploy|pingjia")) // kept apart from the interview's date and words
                for (String k : new String[] {"date", "salary", "content", "star"}) if (c.param(k) != null) a.put((step == null ? "pingjia" : "employ") + k, c.param(k));
            if (step != null) {
                a.put("status", step);
                a.put("updatetime", Db.now());
            }
            return ok(c.db.view("apply", a));
        });
        // getjobshow: an application's details; the offer (type employ) and the rating (pingjia) with their own date, salary, words and stars
        SPECIAL.put("jobshow", c -> {
            List<Map<String, Object>> m = c.match();
            if (m.isEmpty()) return error("信息不存在");
            Map<String, Object> o = c.db.view("apply", m.get(0));
            String t = Db.str(c.param("type"));
            for (String k : new String[] {"date", "salary", "content", "star"})
                if (t.matches("employ|pingjia") && m.get(0).get(t + k) != null) o.put(k, m.get(0).get(t + k));
            if (t.equals("pingjia") && o.get("star") != null) o.put("starmin", o.get("star") + "分");
            return ok(o);
        });
        // getresume: the hiring round's lists by the screens' type: apply (招聘管理; its menu posts 1 待处理, 2 已邀请, 3 不合适 for
        // the states 0, 1, 10), interview (invited 1, agreed 3, refused 4, missed 9), employ (held 2, offered 5, not hired 6,
        // offer agreed 7, refused 8; by the posted one), 3 (发送的面试邀请: every step after an invitation) and pingjia (the
        // seeker's: status 1 not yet rated, 2 rated); else by the posted status
        SPECIAL.put("resumes", c -> {
            String type = Db.str(c.param("type")), st = c.param("status");
            String steps = type.equals("interview") ? "1|3|4|9" : type.equals("employ") ? "2|5|6|7|8" : type.matches("3|pingjia") ? "[1-9]" : null;
            if (type.equals("apply") && Db.str(st).matches("[1-3]")) c.p.put("status", new String[] {"0", "1", "10"}[Integer.parseInt(st) - 1]);
            else if (steps != null && !type.equals("employ")) c.p.remove("status");
            List<Map<String, Object>> m = c.match();
            if (steps != null) m.removeIf(a -> !Db.str(a.get("status")).matches(steps) || type.equals("pingjia") && (a.get("pingjiastar") != null) != "2".equals(st));
            return c.list(m);
        });
        // getapplylist: 已投递, each application with the place of its job
        SPECIAL.put("applies", c -> {
            List<Map<String, Object>> m = new ArrayList<>();
            for (Map<String, Object> a : c.match()) {
                Map<String, Object> x = new LinkedHashMap<>(a), job = c.db.byId("need", a.get("jobid"));
                if (job != null) x.put("area", c.db.areaName(job.get("areaid")));
                m.add(x);
            }
            return c.list(m);
        });
        // getxuqiu: running listings; 招聘管理's tabs post ison 1 (running) and 2 (paused)
        SPECIAL.put("xuqiu", c -> {
            c.p.put("isstop", "2".equals(c.param("ison")) ? "1" : "0");
            List<Map<String, Object>> m = new ArrayList<>();
            for (Map<String, Object> x : c.match()) {
                if (c.db.under("cate", x.get("catid"), "12279")) { // a travel route: the route lists show its publish date (预约 … 起 takes the first ten characters)
                    x = new LinkedHashMap<>(x);
                    x.put("addtime", Db.time(x.get("addtime"), "yyyy-MM-dd"));
                }
                m.add(x);
            }
            return c.list(m);
        });
        // xuqiuupdate: the job form's edit; 招聘管理's 刷新 posts the itemid alone and puts the posting first
        SPECIAL.put("jobedit", c -> new Ctx(c.db, TABLE.get(c.param("userid") == null ? "updatexuqiu" : "xuqiuupdate.edit"), c.p, c.up).run());
        // getrenzheng: the user's latest verification of the posted type (get: the merchant's qualification), {} when none
        SPECIAL.put("found", c -> {
            String t = c.param("type");
            Map<String, Object> last = null;
            for (Map<String, Object> x : c.match())
                if (t == null || Db.str(x.get("type")).matches("get".equals(t) ? "company|percompany|2" : java.util.regex.Pattern.quote(t))) last = x;
            if (last == null && t != null && t.matches("fenxiao|runner")) return ok(java.util.Collections.singletonMap("status", 1)); // the merchant's 分销 or the runner's application: none yet (未认证)
            return ok(last == null ? null : c.db.view(c.r.table, last));
        });
        // cart_add: a goods (and spec) already in the user's cart adds its quantity to that line
        SPECIAL.put("cartadd", c -> {
            for (Map<String, Object> x : c.db.rows("cart"))
                if (Db.str(x.get("userid")).equals(c.param("userid")) && Db.str(x.get("goodsid")).equals(c.param("goodsid"))
                        && Db.str(x.get("skuid")).equals(Db.str(c.param("skuid")))) {
                    x.put("quantity", (long) (Db.num(x.get("quantity")) + Math.max(1, Db.num(c.param("quantity")))));
                    return ok(c.db.view("cart", x));
                }
            return ok(c.db.view("cart", c.add()));
        });
        // cart_edit without a quantity asks for the goods' specs; with one it edits the line
        SPECIAL.put("cartedit", c -> {
            if (c.param("quantity") != null) return new Ctx(c.db, TABLE.get("cart_edit.update"), c.p, c.up).run();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : c.db.rows("sku")) if (Db.str(x.get("goodsid")).equals(c.param("goodsid"))) out.add(x);
            return ok(out);
        });
        // addfriend: AddFriendsAty posts its ticked users as one userid "1003:1004"; each becomes a friend
        SPECIAL.put("addfriends", c -> {
            Map<String, Object> rec = null;
            if (c.param("type") == null && c.param("message") != null) c.p.put("type", "rc"); // a friend request (加为好友, as from a chat) is of the 商友 tab's kind
            boolean rc = "rc".equals(c.param("type"));
            for (String id : c.param("userid").split(":")) {
                c.p.put("userid", id);
                rec = null;
                for (Map<String, Object> f : c.db.rows("friend")) // a pair and kind already stored is answered as stored
                    if (Db.str(f.get("myuserid")).equals(c.param("myuserid")) && Db.str(f.get("userid")).equals(id) && rc == "rc".equals(Db.str(f.get("type")))) rec = f;
                if (rec == null) rec = c.add();
            }
            return ok(c.db.view("friend", rec));
        });
        // addnav: 商家导航设置 posts its new items joined with "|" (names, links and orders alike); each is kept
        SPECIAL.put("navs", c -> {
            String[] names = c.param("menuname").split("\\|"), urls = Db.str(c.param("url")).split("\\|"), order = Db.str(c.param("compositor")).split("\\|");
            Map<String, Object> rec = null;
            for (int i = 0; i < names.length; i++) {
                c.p.put("menuname", names[i]);
                c.p.put("url", i < urls.length ? urls[i] : "");
                c.p.put("compositor", i < order.length ? order[i] : "");
                rec = c.add();
            }
            return ok(c.db.view("nav", rec));
        });
        // getfriend: type=business gives the friends 站内信's AddFriendsAty added, type=all (the 商友 tab) those a friend
        // request added (加为好友 there, from a chat or partner page: type=rc): two kinds, kept in two stores and listed together
        SPECIAL.put("friends", c -> {
            boolean business = "business".equals(c.param("type"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : c.match()) if (business != "rc".equals(Db.str(f.get("type")))) out.add(f);
            return c.list(out);
        });
        // a new resume is public (open>3); the user's first one is the default (status 1), later ones not (3)
        SPECIAL.put("addresume", c -> {
            boolean first = c.db.count("resume", "userid", c.param("userid")) == 0;
            Map<String, Object> rec = c.add();
            rec.put("status", first ? 1 : 3);
            return ok(c.db.view("resume", rec));
        });
        // get_promotion_list: the platform's activities in a state (1 报名中, 2 进行中, 3 已结束), each telling whether
        // the asking store (storeid) entered goods (isentry 1) or may still (0)
        SPECIAL.put("promos", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : c.match()) {
                Map<String, Object> v = new LinkedHashMap<>(a);
                boolean in = false;
                for (Map<String, Object> e : c.db.rows("promoentry"))
                    in |= Db.str(e.get("promoid")).equals(Db.str(a.get("id"))) && Db.str(e.get("storeid")).equals(Db.str(c.param("storeid")));
                v.put("isentry", in ? "1" : "0");
                out.add(v);
            }
            return c.list(out);
        });
        // add_cuxiao: goods carry one promotion; a new one replaces the one set before
        SPECIAL.put("cuxiaoadd", c -> {
            c.db.rows("cuxiao").removeIf(x -> Db.str(x.get("goodsid")).equals(c.param("goodsid")));
            return ok(c.db.view("cuxiao", c.add()));
        });
        // store_coupon: a store's coupons as its page shows them to buyers; one without a threshold reads value 0 (直减)
        SPECIAL.put("storecoupons", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : c.match()) {
                Map<String, Object> v = new LinkedHashMap<>(x);
                if (!"1".equals(Db.str(x.get("condition")))) Db.put(v, "value", "0");
                out.add(v);
            }
            return c.list(out);
        });
        // add_daixiao: 申请代销 (goodsid; storeid the goods' store, mystoreid the asker's) files the goods under the
        // asker's store, on sale, and the two stores cooperate from then on; from 多营销管理 (itemid, status) it puts the
        // asker's reselling on (1) or off (0) the shelf
        SPECIAL.put("daixiao", c -> {
            if (c.param("itemid") != null) {
                Map<String, Object> d = c.db.byId("daixiao", c.param("itemid"));
                if (d == null) return error("信息不存在或无权操作");
                d.put("status", Db.num(c.param("status")) == 1 ? 1 : 0);
                return ok(c.db.view("daixiao", d));
            }
            for (String need : new String[] {"goodsid", "storeid", "mystoreid"}) if (c.param(need) == null) return error("参数错误：缺少" + need);
            Map<String, Object> d = c.add();
            d.put("fromstoreid", c.param("storeid"));
            d.put("storeid", c.param("mystoreid"));
            d.put("status", 1);
            boolean known = false;
            for (Map<String, Object> x : c.db.rows("cooperate")) known |= partners(x, c.param("storeid"), c.param("mystoreid"));
            Map<String, Object> mine = c.db.byId("store", c.param("mystoreid"));
            if (!known && mine != null) {
                Map<String, Object> co = new LinkedHashMap<>();
                co.put("id", c.db.newId());
                co.put("storeid", c.param("storeid"));
                co.put("mystoreid", mine.get("id"));
                co.put("userid", mine.get("userid"));
                co.put("addtime", Db.now());
                c.db.rows("cooperate").add(co);
            }
            return ok(c.db.view("daixiao", d));
        });
        // fxcooperate_list: the stores the asking store (storeid) cooperates with in reselling, whichever of the two sells the
        // goods; each row is the other store (its id, name and logo), which 查看 opens and 拒绝合作 names
        SPECIAL.put("cooperates", c -> {
            String mine = c.param("storeid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : c.db.rows("cooperate")) {
                String other = Db.str(x.get("storeid")).equals(mine) ? Db.str(x.get("mystoreid"))
                        : Db.str(x.get("mystoreid")).equals(mine) ? Db.str(x.get("storeid")) : null;
                Map<String, Object> st = other == null ? null : c.db.byId("store", other);
                if (st == null) continue;
                Map<String, Object> v = new LinkedHashMap<>(x);
                v.put("storeid", st.get("id"));
                v.put("userid", st.get("userid"));
                v.put("title", st.get("title"));
                v.put("thumb", st.get("logo"));
                out.add(v);
            }
            return c.list(out);
        });
        // refuse_cooperate: the asking store (mystoreid) ends its cooperation with the other one (storeid)
        SPECIAL.put("refuse", c -> c.db.rows("cooperate").removeIf(x -> partners(x, c.param("storeid"), c.param("mystoreid")))
                ? ok(null) : error("信息不存在或无权操作"));
        // getgsqy (type info): a company by its full name, as its company page (BusinessDetails) reads it
        SPECIAL.put("gsqy", c -> {
            List<Map<String, Object>> m = c.match();
            if (m.isEmpty()) return error("信息不存在");
            Map<String, Object> v = c.db.view("user", m.get(0));
            v.put("corpname", v.get("company"));
            v.put("proxyer", v.get("truename"));
            v.put("phone", v.get("mobile"));
            v.put("fieldrange", v.get("business"));
            return ok(v);
        });
        // get_entrust_order: a merchant (userid) lists his delivery orders in a state; a runner (runner) lists under 待抢单
        // (status 1) every order still waiting for a runner, else the ones he took
        SPECIAL.put("entrusts", c -> {
            String runner = c.param("runner");
            List<Map<String, Object>> m = new ArrayList<>();
            for (Map<String, Object> e : c.match())
                if (runner == null || ("1".equals(c.param("status")) ? Db.num(e.get("runner")) == 0 : Db.str(e.get("runner")).equals(runner))) m.add(e);
            return c.list(m);
        });
        // shipfee_add without a name only asks whether the user may add a template
        SPECIAL.put("shipfeeadd", c -> ok(c.param("name") == null ? null : c.db.view("shipfee", c.add())));
        SPECIAL.put("funds", c -> {
            if (c.param("captital") == null) {
                List<Map<String, Object>> m = c.match();
                String kind = c.param("list"); // MoneyDetailsPersonActivity: withdrawals (cash), recharges (charge) or the trades with one other party (order)
                if (kind != null) m.removeIf(e -> {
                    Map<String, Object> v = c.db.view("money", e);
                    return kind.equals("cash") ? !"提现".equals(v.get("toptitle")) : kind.equals("charge") ? !"充值".equals(v.get("toptitle"))
                            : !Db.str(v.get("opposite")).equals(Db.str(c.param("opposite")));
                });
                return c.list(m);
            }
            String[] kinds = {"goods", "commision", "giro", "deposit", "order", "cash", "charge"};
            Map<String, Object> d = new LinkedHashMap<>();
            double total = 0;
            for (String k : kinds) d.put(k, 0.0);
            for (Map<String, Object> e : c.match()) {
                double v = Db.num(e.get("price"));
                String k = Db.str(e.get("kind"));
                if (!d.containsKey(k)) k = Db.str(e.get("ordernum")).isEmpty() ? "charge" : "order";
                d.put(k, (Double) d.get(k) + v);
                total += v;
            }
            for (String k : kinds) d.put(k + "percent", total == 0 ? 0 : Math.round((Double) d.get(k) * 100 / total));
            d.put("total", total);
            return ok(d);
        });
        SPECIAL.put("chat", c -> {
            String me = c.param("myuserid"), other = c.param("userid");
            List<Map<String, Object>> m = new ArrayList<>();
            if (me != null && other == null) { // the conversation list: the latest message with each user
                Map<String, Map<String, Object>> last = new LinkedHashMap<>();
                for (Map<String, Object> x : c.db.rows("message")) {
                    String from = Db.str(x.get("userid")), to = Db.str(x.get("touserid"));
                    if ((from.equals(me) || to.equals(me)) && Db.str(x.get("type")).matches("1?")) last.put(from.equals(me) ? to : from, x);
                }
                for (Map.Entry<String, Map<String, Object>> e : last.entrySet()) {
                    Map<String, Object> v = new LinkedHashMap<>(e.getValue());
                    v.put("userid", e.getKey());
                    v.put("ptime", v.get("addtime"));
                    m.add(v);
                }
                return c.list(m);
            }
            for (Map<String, Object> x : c.db.rows("message")) {
                String from = Db.str(x.get("userid")), to = Db.str(x.get("touserid"));
                boolean hit = me == null ? other != null && (from.equals(other) || to.equals(other))
                        : (from.equals(me) && to.equals(other)) || (from.equals(other) && to.equals(me));
                if (hit && Db.str(x.get("type")).matches("1?")) m.add(x);
            }
            return c.list(m);
        });
        SPECIAL.put("readmsg", c -> {
            String uid = c.param("userid");
            if (uid == null) return error("请先登录");
            // message types as the notice screens ask for them: 1 site mail, 2 trade (judge T1-T5), 4 system, 5 HR
            boolean trade = c.p.get("action").equals("updatetrademsg");
            String type = trade ? "2" : c.param("type");
            String judge = c.param("judge");
            boolean overview = trade && judge == null && c.param("itemid") == null;
            List<Map<String, Object>> m = new ArrayList<>();
            for (Map<String, Object> x : c.db.rows("message")) {
                if (!Db.str(x.get("touserid")).equals(uid)) continue;
                if (type != null && type.matches("\\d+") && Db.num(type) > 0 && !Db.str(x.get("type")).equals(type)) continue;
                if (judge != null && !judge.equals(Db.str(x.get("judge")))) continue;
                if (c.param("itemid") != null && !Db.str(x.get("id")).equals(c.param("itemid"))) continue;
                if (!overview) x.put("unread", 0);
                m.add(x);
            }
            if (!overview) return c.list(m);
            List<Object> rows = new ArrayList<>(); // one row per trade notice kind, T1 to T5: its latest notice
            for (String t : new String[] {"T1", "T2", "T3", "T4", "T5"}) {
                Map<String, Object> last = null;
                for (Map<String, Object> x : m) if (t.equals(Db.str(x.get("judge")))) last = x;
                Map<String, Object> row = last == null ? new LinkedHashMap<>() : c.db.view("message", last);
                row.put("judge", t);
                rows.add(row);
            }
            return ok(rows);
        });
        SPECIAL.put("aftersales", c -> {
            Map<String, Object> u = payer(c);
            if (u == null) return error("用户不存在");
            String uid = Db.str(u.get("id"));
            Map<String, Object> d = new LinkedHashMap<>();
            int mine = 0, others = 0, stars = 0, myApply = 0, otherApply = 0;
            for (Map<String, Object> x : c.db.rows("comment")) {
                if (Db.str(x.get("userid")).equals(uid)) mine++;
                if (Db.str(x.get("touserid")).equals(uid)) { others++; stars += (int) Db.num(x.get("serscore")); }
            }
            for (Map<String, Object> x : c.db.rows("refund")) {
                if (Db.str(x.get("buyerid")).equals(uid)) myApply++;
                if (Db.str(x.get("sellerid")).equals(uid)) otherApply++;
            }
            d.put("score", others == 0 ? 5 : Math.round(stars * 10.0 / others) / 10.0);
            d.put("sellscore", d.get("score"));
            d.put("lever", u.get("lever"));
            d.put("mycomment", mine);
            d.put("othercomment", others);
            d.put("myapply", myApply);
            d.put("otherapply", otherApply);
            return ok(d);
        });
        SPECIAL.put("ordertips", c -> {
            String uid = c.param("userid");
            if (uid == null) return error("请先登录");
            String[][] mods = {{"suoyou", ""}, {"fuwu", "2"}, {"lvyou", "6"}, {"fang", "7"}, {"tuan", "5"},
                    {"ping", "75"}, {"ershou", "70"}, {"caigou", "1"}, {"spin", "25"}};
            Map<String, Object> d = new LinkedHashMap<>();
            for (String[] m : mods) {
                int sell = 0, buy = 0;
                for (Map<String, Object> o : c.db.rows("order")) {
                    if (!m[1].isEmpty() && !Db.str(o.get("siteid")).equals(m[1])) continue;
                    if (Db.str(o.get("sellerid")).equals(uid) && Db.str(o.get("status")).equals("2")) sell++;
                    if (Db.str(o.get("buyerid")).equals(uid) && Db.str(o.get("status")).equals("3")) buy++;
                }
                d.put("s" + m[0], sell);
                d.put("b" + m[0], buy);
            }
            int runner = 0;
            for (Map<String, Object> e : c.db.rows("entrust")) if ("1".equals(Db.str(e.get("status")))) runner++;
            d.put("swtuo", runner);
            return ok(d);
        });
        SPECIAL.put("search", c -> {
            String key = c.param("key");
            if (c.param("module") != null && c.param("get") == null && !"store".equals(c.param("type"))) {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> g : c.db.rows("goods")) {
                    Map<String, Object> v = c.db.view("goods", g);
                    if (key != null && !Db.str(v.get("title")).contains(key)) continue;
                    if (c.param("store") != null && !Db.str(v.get("userid")).equals(c.param("store"))) continue;
                    if (Db.num(c.param("cid")) > 0 && !Db.str(v.get("cid")).equals(c.param("cid"))) continue;
                    out.add(v);
                }
                return ok(out);
            }
            if (c.param("catid") != null && c.param("get") == null && c.param("module") == null && !"store".equals(c.param("type"))) {
                // one category's listings with the word (a tapped search category)
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> n : c.db.rows("need")) {
                    Map<String, Object> v = c.db.view("need", n);
                    if (key != null && !(Db.str(v.get("title")) + Db.str(v.get("keyword"))).contains(key)) continue;
                    if (!c.db.under("cate", n.get("catid"), c.param("catid"))) continue;
                    String aid = c.param("areaid");
                    if (aid != null && !aid.matches("3765|-1") && !c.db.under("area", v.get("areaid"), aid)) continue;
                    hits.add(n);
                }
                return c.list(hits);
            }
            if ("catname".equals(c.param("get"))) {
                // the categories holding the word: of listings, of goods (module 25) or of the goods of companies (type store)
                boolean goods = "25".equals(c.param("module")), store = "store".equals(c.param("type"));
                Map<String, Map<String, Object>> byCat = new LinkedHashMap<>();
                List<String> counted = new ArrayList<>();
                for (Map<String, Object> n : c.db.rows(goods || store ? "goods" : "need")) {
                    Map<String, Object> v = c.db.view(goods || store ? "goods" : "need", n);
                    Map<String, Object> u = c.db.user(n.get("userid"));
                    String text = store ? u == null ? "" : Db.str(u.get("company")) + Db.str(u.get("business"))
                            : Db.str(v.get("title")) + Db.str(v.get("keyword")) + Db.str(v.get("catname"));
                    if (store && Db.str(v.get("company")).isEmpty() || key != null && !text.contains(key)) continue;
                    String aid = c.param("areaid"); // 3765 and -1: every area
                    Object area = n.get("areaid") != null || u == null ? n.get("areaid") : u.get("areaid");
                    if (aid != null && !aid.matches("3765|-1") && !c.db.under("area", area, aid)) continue;
                    if (store && counted.contains(v.get("catid") + "/" + n.get("userid"))) continue; // a company once a category
                    counted.add(v.get("catid") + "/" + n.get("userid"));
                    Map<String, Object> e = byCat.computeIfAbsent(Db.str(v.get("catid")), k -> {
                        Map<String, Object> m = new LinkedHashMap<>();
                        for (String f : new String[] {"catid", "catname", "moduleid", "moduleidname", "ali", "siteid"}) m.put(f, v.get(f));
                        m.put("num", 0);
                        return m;
                    });
                    e.put("num", (Integer) e.get("num") + 1);
                }
                return ok(new ArrayList<Object>(byCat.values()));
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : c.db.rows("user")) {
                Map<String, Object> v = c.db.view("user", u);
                if (Db.str(u.get("company")).isEmpty()) continue;
                if (key != null && !key.trim().isEmpty() && !(Db.str(v.get("company")) + Db.str(v.get("business"))).contains(key.trim())) continue;
                out.add(v);
            }
            return ok(out);
        });
        SPECIAL.put("xieyi", c -> {
            Map<String, Object> n = c.db.byId("need", c.param("id"));
            if (n == null) return error("信息不存在");
            if (!"1".equals(Db.str(n.get("isxieyi")))) return ok(null);
            for (Map<String, Object> x : c.db.rows("xieyi"))
                if (Db.str(x.get("userid")).equals(c.param("userid")) && Db.str(x.get("itemid")).equals(Db.str(n.get("id")))) return ok(null);
            return error("请先签署保密协议");
        });
        SPECIAL.put("msgnum", c -> {
            Map<String, Object> u = c.param("userid") != null ? c.db.user(c.param("userid")) : c.db.userByName(c.param("username"));
            if (u == null) return error("用户不存在");
            int[] n = new int[6]; // by message type: 1 site mail, 2 trade, 4 system, 5 HR
            for (Map<String, Object> m : c.db.rows("message"))
                if (Db.str(m.get("touserid")).equals(Db.str(u.get("id"))) && "1".equals(Db.str(m.get("unread"))))
                    n[Math.max(0, Math.min(5, (int) Db.num(m.get("type"))))]++;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("xtnum", n[4]);
            d.put("znnum", n[1]);
            d.put("rsnum", n[5]);
            d.put("jynum", n[2]);
            d.put("num3", n[1] + n[2] + n[4] + n[5]);
            return ok(d);
        });
        SPECIAL.put("jobhp", c -> {
            Map<String, Object> u = payer(c);
            if (u == null) return error("用户不存在");
            Map<String, Object> d = c.db.view("user", u);
            String uid = Db.str(u.get("id"));
            int jobs = 0, applied = 0, received = 0, unread = 0, invited = 0;
            for (Map<String, Object> n : c.db.rows("need"))
                if (Db.str(n.get("userid")).equals(uid) && "9".equals(Db.str(c.db.view("need", n).get("siteid")))) jobs++;
            for (Map<String, Object> a : c.db.rows("apply")) {
                if (Db.str(a.get("userid")).equals(uid)) { applied++; if ("2".equals(Db.str(a.get("status")))) invited++; }
                if (Db.str(a.get("touserid")).equals(uid)) { received++; if ("0".equals(Db.str(a.get("status")))) unread++; }
            }
            Map<String, Object> resume = null;
            for (Map<String, Object> r : c.db.rows("resume")) if (Db.str(r.get("userid")).equals(uid)) resume = r;
            d.put("jobnum", jobs);
            d.put("applynum", received);
            d.put("unreadnum", unread);
            int kept = 0; // a person's 收藏总数: the jobs kept; a company's: the resumes
            for (Map<String, Object> f : c.db.rows("fav")) if (Db.str(f.get("userid")).equals(uid) && "1".equals(Db.str(c.db.view("fav", f).get("jobtype")))) kept++;
            d.put("collectnum", "1".equals(Db.str(u.get("type"))) ? kept : c.db.count("favresume", "userid", uid));
            d.put("resunmenum", resume == null ? 0 : 1);
            d.put("applybum", applied);
            d.put("invitenum", invited);
            d.put("resumeid", resume == null ? null : resume.get("id"));
            if (resume != null) d.put("experience", c.db.view("resume", resume).get("experience"));
            return ok(d);
        });
        SPECIAL.put("dingyue", c -> {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> x : c.db.rows("sub"))
                if (Db.str(x.get("userid")).equals(c.param("userid"))
                        && (c.param("itemid") == null || Db.str(x.get("id")).equals(c.param("itemid")))) subs.add(x);
            String get = c.param("get");
            if (get != null && get.matches("word|more|eight")) { // the subscriptions themselves (the tabs)
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> x : subs) if (!get.equals("eight") || out.size() < 8) out.add(c.db.view("sub", x));
                return ok(out);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> x : subs) {
                List<Object> hits = c.db.leads(x);
                d.put(Db.str(x.get("id")), hits);
                all.addAll(hits);
            }
            return ok(c.param("itemid") != null ? all : d);
        });
        SPECIAL.put("quanfav", c -> {
            Map<String, Object> q = null;
            for (Map<String, Object> x : c.db.rows("quan"))
                if (Db.str(x.get("name")).equals(c.param("brands")) || Db.str(x.get("id")).equals(c.param("brands"))) q = x;
            if (q == null) return error("品牌圈不存在");
            if (c.param("userid") == null) return error("请先登录");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", c.db.newId());
            f.put("userid", c.param("userid"));
            f.put("quanid", q.get("id"));
            f.put("addtime", Db.now());
            c.db.rows("quanfav").add(f);
            q.put("favcount", (int) Db.num(q.get("favcount")) + 1);
            return ok(f);
        });
        // goods_add: posted state 1 (发布后立即上架) puts the new goods on sale (status 3), else they wait taken down (1)
        SPECIAL.put("goodsadd", c -> {
            Map<String, Object> g = c.add();
            g.put("status", "1".equals(c.param("state")) ? 3 : 1);
            days(g);
            return ok(c.db.view("goods", g));
        });
        // store_add: a user has one store; when it is there the post sets its fields (商铺模板 posts templateid)
        SPECIAL.put("storeadd", c -> {
            Map<String, Object> st = c.db.storeOf(c.param("userid"));
            if (st == null) return ok(c.db.view("store", c.add()));
            c.copyPosted(st);
            return ok(c.db.view("store", st));
        });
        // goods_edit: type show/down puts goods on or off the shelf (status 3/1), DELETE removes them, else an edit
        SPECIAL.put("goodsedit", c -> {
            List<Map<String, Object>> m = c.match();
            if (c.param("goodsid|itemid") == null) return error("参数错误");
            if (m.isEmpty()) return error("信息不存在或无权操作");
            if (c.p.containsKey("DELETE")) {
                c.db.rows("goods").removeAll(m);
                return ok(null);
            }
            String t = c.param("type");
            for (Map<String, Object> g : m) {
                if ("show".equals(t) || "down".equals(t)) g.put("status", "show".equals(t) ? 3 : 1);
                else {
                    c.copyPosted(g);
                    days(g);
                }
            }
            return ok(c.db.view("goods", m.get(0)));
        });
        // getfocuslist: the circles the user owns or follows (an error when none: the screen then recommends)
        SPECIAL.put("focus", c -> followed(c).isEmpty() ? error("您还没有关注品牌圈") : c.list(followed(c)));
        // getquanpost: one post (postid alone), one circle's posts (quanid) or the feed of the user's circles, newest
        // first, each with its count of likes, the asking user's islike and its nextid (the next older post of that
        // listing, 0 after the oldest); with a type, a posted postid (下一篇 posts the nextid) starts the listing at
        // that post; getlike=1 keeps liked posts, getvedio=1 those with a video
        SPECIAL.put("quanposts", c -> {
            List<String> mine = new ArrayList<>();
            for (Map<String, Object> q : followed(c)) mine.add(Db.str(q.get("id")));
            Map<String, Object> one = c.param("type") == null ? c.db.byId("post", c.param("postid")) : null;
            String quan = one != null ? Db.str(one.get("quanid")) : c.param("quanid");
            List<Map<String, Object>> listing = new ArrayList<>(); // oldest first, as stored
            for (Map<String, Object> x : c.db.rows("post"))
                if (quan != null ? Db.str(x.get("quanid")).equals(quan) : mine.contains(Db.str(x.get("quanid")))) listing.add(x);
            int last = listing.size() - 1;
            if (c.param("type") != null && c.p.containsKey("postid")) {
                for (last = listing.size() - 1; last >= 0; last--) if (Db.str(listing.get(last).get("id")).equals(c.param("postid"))) break;
                if (last < 0) return error("暂无查询信息");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i <= last; i++) {
                if (c.param("postid") != null && c.param("type") == null && listing.get(i) != one) continue;
                Map<String, Object> x = new LinkedHashMap<>(listing.get(i));
                x.put("like", likes(c, "postid", x.get("id"), null).size());
                if (c.param("getlike") != null && (int) x.get("like") == 0) continue;
                if (c.param("getvedio") != null && isEmpty(Db.str(x.get("vedio")))) continue;
                x.put("islike", likes(c, "postid", x.get("id"), c.param("userid")).isEmpty() ? 0 : 1);
                x.put("nextid", i > 0 ? listing.get(i - 1).get("id") : 0);
                out.add(x);
            }
            return c.list(out);
        });
        // identify: style post (postid) or opinion (opinionid); type likeit adds the user's like once, cxlike takes it back
        SPECIAL.put("like", c -> {
            String f = "opinion".equals(c.param("style")) ? "opinionid" : "postid";
            if (c.db.byId(f.equals("postid") ? "post" : "opinion", c.param(f)) == null) return error("信息不存在");
            c.db.rows("like").removeAll(likes(c, f, c.param(f), c.param("userid")));
            if (!"cxlike".equals(c.param("type"))) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("id", c.db.newId());
                l.put("userid", c.param("userid"));
                l.put(f, c.param(f));
                l.put("addtime", Db.now());
                c.db.rows("like").add(l);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("like", likes(c, f, c.param(f), null).size());
            return ok(d);
        });
        // getopinion: a post's comments, newest first, each with its replies under it as the details read them
        SPECIAL.put("opinions", c -> {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> x : c.db.rows("opinion"))
                if (Db.str(x.get("postid")).equals(c.param("postid")) && x.get("parentid") == null) top.add(opinion(c, x, 1));
            return c.list(top);
        });
        // addopinion: a comment on a post (counted on it), or with opinionid (评论 on a comment's row) a reply kept
        // under that comment
        SPECIAL.put("opinionadd", c -> {
            if (c.param("opinionid") == null) return SPECIAL.get("addcounted").run(c);
            Map<String, Object> to = c.db.byId("opinion", c.param("opinionid"));
            if (to == null) return error("评论不存在");
            Map<String, Object> rec = c.add();
            rec.remove("opinionid");
            rec.put("parentid", to.get("id"));
            return ok(c.db.view("opinion", rec));
        });
        // delquanpost: the post goes (by postid alone, as the circle owner's 删除 sends it) and its circle counts one fewer
        SPECIAL.put("delcounted", c -> {
            Map<String, Object> x = c.db.byId("post", c.param("postid"));
            if (x == null) return error("信息不存在或无权操作");
            c.db.rows("post").remove(x);
            Map<String, Object> q = c.db.byId("quan", x.get("quanid"));
            if (q != null) q.put("postcount", Math.max(0, (int) Db.num(q.get("postcount")) - 1));
            return ok(null);
        });
        // cxquanfav: takes the user's follow back and one off the circle's count, as addquanfav adds one
        SPECIAL.put("unfav", c -> {
            List<Map<String, Object>> m = c.match();
            if (m.isEmpty()) return error("信息不存在或无权操作");
            c.db.rows("quanfav").removeAll(m);
            Map<String, Object> q = c.db.byId("quan", c.param("quanid"));
            if (q != null) q.put("favcount", Math.max(0, (int) Db.num(q.get("favcount")) - m.size()));
            return ok(null);
        });
        // cate_edit: type delete removes the store category, else renames it
        SPECIAL.put("cateedit", c -> {
            List<Map<String, Object>> m = c.match();
            if (c.param("cid") == null) return error("参数错误");
            if (m.isEmpty()) return error("分类不存在");
            if ("delete".equals(c.param("type"))) {
                c.db.rows("storecate").removeAll(m);
                return ok(null);
            }
            for (Map<String, Object> x : m) x.put("catname", c.param("catname"));
            return ok(c.db.view("storecate", m.get(0)));
        });
        // addquanpost / addopinion: adds the post (comment) and counts it on its circle (post)
        SPECIAL.put("addcounted", c -> {
            Map<String, Object> rec = c.add();
            boolean post = c.r.table.equals("post");
            Map<String, Object> on = c.db.byId(post ? "quan" : "post", rec.get(post ? "quanid" : "postid"));
            String n = post ? "postcount" : "opinionnum";
            if (on != null) on.put(n, (int) Db.num(on.get(n)) + 1);
            return ok(c.db.view(c.r.table, rec));
        });
        // checkbrand: answers an error when the word is someone's already
        SPECIAL.put("free", c -> c.param("content") != null && c.match().isEmpty() ? ok(null) : error("该品牌词已被认领"));
        // recommendword: five free words built from the one asked for
        SPECIAL.put("recommend", c -> {
            List<Object> words = new ArrayList<>();
            for (String suffix : new String[] {"官方", "旗舰", "商城", "专卖", "服务", "优选", "直营", "之家"}) {
                String w = c.param("word") + suffix;
                boolean taken = false;
                for (Map<String, Object> b : c.db.rows("brand")) taken |= Db.str(b.get("brand")).equals(w);
                if (!taken && words.size() < 5) words.add(w);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("recommend", words);
            return ok(d);
        });
        // addbrands: claims each word of keyword ("|||"-joined) for the user, at most 10 words a user
        SPECIAL.put("claimbrands", c -> {
            String[] words = c.param("keyword").split("\\|\\|\\|");
            int held = c.db.count("brand", "userid", c.param("userid"));
            List<String> fresh = new ArrayList<>();
            for (String w : words) {
                Map<String, Object> have = null;
                for (Map<String, Object> b : c.db.rows("brand")) if (Db.str(b.get("brand")).equals(w)) have = b;
                if (have != null && !Db.str(have.get("userid")).equals(c.param("userid"))) return error("品牌词“" + w + "”已被认领");
                if (have != null) have.putIfAbsent("brands", c.param("brands")); // bought through qrorder
                if (have == null && !w.isEmpty()) fresh.add(w);
            }
            if (held + fresh.size() > 10) return error("每个账号最多认领10个品牌词");
            for (String w : fresh) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("id", c.db.newId());
                b.put("userid", c.param("userid"));
                b.put("brand", w);
                b.put("brands", c.param("brands"));
                b.put("status", 0);
                b.put("aistatus", 0);
                b.put("attorn", 0);
                b.put("addtime", Db.now());
                c.db.rows("brand").add(b);
            }
            return ok(null);
        });
        SPECIAL.put("black", c -> {
            List<Map<String, Object>> rows = c.db.rows("black");
            rows.removeIf(x -> Db.str(x.get("userid")).equals(c.param("userid")) && Db.str(x.get("blackuserid")).equals(c.param("blackuserid")));
            if ("remove".equals(c.param("type"))) return ok(null);
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("id", c.db.newId());
            b.put("userid", c.param("userid"));
            b.put("blackuserid", c.param("blackuserid"));
            b.put("addtime", Db.now());
            rows.add(b);
            return ok(b);
        });
        SPECIAL.put("blacklist", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : c.db.rows("black")) {
                Map<String, Object> u = c.db.user(x.get("blackuserid"));
                if (u != null && Db.str(x.get("userid")).equals(c.param("userid"))) out.add(c.db.view("user", u));
            }
            return c.list(out);
        });
        SPECIAL.put("newgroup", c -> {
            Map<String, Object> g = c.add();
            g.put("groupid", g.get("id"));
            Map<String, Object> owner = c.db.user(c.param("userid"));
            if (owner != null) g.put("groupholder", owner.get("username"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.db.newId());
            m.put("groupid", g.get("id"));
            m.put("userid", c.param("userid"));
            m.put("status", 1);
            c.db.rows("groupmember").add(m);
            g.put("groupmember", 1);
            g.put("membernum", 1);
            return ok(c.db.view("group", g));
        });
        SPECIAL.put("mygroups", c -> { // the groups the user owns or belongs to (all when no user is posted)
            String uid = c.param("userid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : c.match()) {
                boolean in = uid == null || Db.str(g.get("userid")).equals(uid);
                for (Map<String, Object> m : c.db.rows("groupmember"))
                    in |= Db.str(m.get("groupid")).equals(Db.str(g.get("id"))) && Db.str(m.get("userid")).equals(uid);
                if (in) out.add(g);
            }
            return c.list(out);
        });
        SPECIAL.put("sms", c -> {
            String tel = c.param("tel|mobile");
            Map<String, Object> u = payer(c);
            if (c.param("code") == null) {
                if (tel == null) return error("请输入手机号");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.db.newId());
                m.put("userid", c.param("userid"));
                m.put("tel", tel);
                m.put("code", String.valueOf(100000 + (c.db.newId() * 7919) % 900000));
                c.db.rows("smscode").add(m);
                return ok(null);
            }
            for (Map<String, Object> m : c.db.rows("smscode"))
                if (Db.str(m.get("code")).equals(c.param("code")) && (u == null || Db.str(m.get("userid")).equals(c.param("userid")))) return ok(null);
            return error("验证码错误");
        });
        SPECIAL.put("brandorder", c -> {
            Map<String, Object> u = payer(c);
            if (u == null) return error("请先登录");
            double price = Db.num(c.param("price"));
            Map<String, Object> o = newOrder(c, u.get("id"), null, "品牌词 " + Db.str(c.param("aikey")), price, 1);
            o.put("ordertype", "brand");
            Map<String, Object> seller = c.db.userByName(c.param("selluser"));
            if (seller != null) o.put("sellerid", seller.get("id"));
            if (c.param("payword") != null) {
                String bad = payCheck(c, u, price);
                if (bad != null) return error(bad);
                money(c.db, u, -price, Db.str(o.get("title")), Db.str(o.get("ordernum")));
                if (seller != null) money(c.db, seller, price, Db.str(o.get("title")), Db.str(o.get("ordernum")));
                o.put("status", 4);
                for (Map<String, Object> b : c.db.rows("brand"))
                    if (Db.str(b.get("brand")).equals(c.param("aikey")) && seller != null && Db.str(b.get("userid")).equals(Db.str(seller.get("id")))) {
                        b.put("userid", u.get("id"));
                        b.put("attorn", 0);
                    }
                if (seller == null) {
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("id", c.db.newId());
                    b.put("userid", u.get("id"));
                    b.put("brand", c.param("aikey"));
                    b.put("status", 0);
                    b.put("addtime", Db.now());
                    c.db.rows("brand").add(b);
                }
            }
            Map<String, Object> d = c.db.view("order", o);
            d.put("out_trade_no", o.get("ordernum"));
            d.put("subject", o.get("title"));
            d.put("body", o.get("title"));
            d.put("module", "brand");
            // what the Alipay client is handed for an unpaid order (the stand-in's own account)
            d.put("partner", "backend-standin");
            d.put("seller", "backend-standin");
            d.put("notify_url", "http://www.app-server.example/api/notify.php");
            d.put("string", "out_trade_no=\"" + o.get("ordernum") + "\"&subject=\"" + o.get("title") + "\"&total_fee=\"" + price + "\"");
            return ok(d);
        });
        SPECIAL.put("login", c -> {
            String name = c.param("account|username|mobile");
            String pwd = c.param("pwd|password");
            if (name == null || pwd == null) return error("请输入用户名和密码");
            Map<String, Object> u = c.db.userByName(name);
            if (u == null) return error("用户不存在");
            if (!pwd.equals(Db.str(u.get("password")))) return error("密码错误");
            Map<String, Object> d = c.db.flagged(u);
            d.put("token", "880" + u.get("id")); // the RongCloud token; its stand-in takes it as the user's id (880 + user id)
            return ok(d);
        });
        SPECIAL.put("renzheng", c -> {
            Map<String, Object> u = payer(c);
            if (u == null) return error("用户不存在");
            if (c.param("acttype") == null) c.p.put("type", "fenxiao"); // the 分销 application form posts only its pictures
            Map<String, Object> a = c.add();
            if ("fenxiao".equals(a.get("type"))) a.put("status", 2); // 审核中
            if ("mobile".equals(c.param("acttype"))) { // the phone was verified by its SMS code
                u.put("mobile", c.param("mobile"));
                u.put("vmobile", 1);
            }
            return ok(c.db.view("auth", a));
        });
        SPECIAL.put("invite", c -> { // an interview invitation: a received application (isapply=1) or a resume
            Map<String, Object> boss = payer(c);
            if (boss == null) return error("请先登录");
            Map<String, Object> a;
            if ("1".equals(c.param("isapply"))) {
                a = c.db.byId("apply", c.param("id"));
                if (a == null) return error("应聘信息不存在");
            } else {
                Map<String, Object> cv = c.db.byId("resume", c.param("id"));
                if (cv == null) return error("简历不存在");
                a = new LinkedHashMap<>();
                a.put("id", c.db.newId());
                a.put("userid", cv.get("userid"));
                a.put("resumeid", cv.get("id"));
                a.put("addtime", Db.now());
                c.db.rows("apply").add(a);
            }
            if (Db.num(c.param("jobid")) > 0) a.put("jobid", c.param("jobid"));
            a.put("touserid", boss.get("id"));
            a.put("status", 1);
            for (String k : new String[] {"date", "address", "contect", "mobile", "content"})
                if (c.param(k) != null) a.put(k, c.param(k));
            return ok(c.db.view("apply", a));
        });
        SPECIAL.put("subedit", c -> { // type 0 continue, 1 stop, 2 delete, 3 edit (area, trade, keyword, price)
            Map<String, Object> x = c.db.byId("sub", c.param("id"));
            if (x == null || !Db.str(x.get("userid")).equals(c.param("userid"))) return error("订阅不存在");
            String type = c.param("type") == null ? "3" : c.param("type");
            if (type.equals("2")) {
                c.db.rows("sub").remove(x);
                return ok(null);
            }
            if (type.matches("0|1")) x.put("isstop", Integer.parseInt(type));
            else {
                for (String k : new String[] {"areaid", "price", "numtype"}) if (c.param(k) != null) x.put(k, c.param(k));
                if (c.param("hangyeid") != null) { x.put("catid", c.param("hangyeid")); x.put("typeids", c.param("hangyeid")); }
                if (c.param("keyword") != null) { x.put("keyword", c.param("keyword")); x.put("keywords", c.param("keyword")); }
            }
            return ok(c.db.view("sub", x));
        });
        // companyinfo: the company form posts its 类别 as type; kept as companytype, so the account's
        // type (1 person, 2 company: login's isPer, getuser) stays; a city not picked again comes as areaid 0
        SPECIAL.put("companyinfo", c -> {
            if (c.p.containsKey("type")) c.p.put("companytype", c.p.remove("type"));
            if ("0".equals(c.param("areaid"))) c.p.remove("areaid");
            return new Ctx(c.db, TABLE.get("companyinfo.edit"), c.p, c.up).run();
        });
        SPECIAL.put("profile", c -> {
            List<Map<String, Object>> m = c.match();
            if (m.isEmpty()) return error("信息不存在");
            Map<String, Object> v = c.db.flagged(m.get(0));
            Db.put(v, "domain", c.db.cityName(m.get(0).get("areaid"))); // the city the company form shows (province + city)
            if (c.r == TABLE.get("getcompany")) v.put("type", Db.str(m.get(0).get("companytype"))); // the company's 类别 (the company screens' type), empty before one is chosen; the account's kind stays type elsewhere
            return ok(v);
        });
        SPECIAL.put("register", c -> {
            String name = c.param("username|mobile");
            String pwd = c.param("password|pwd");
            if (name == null || pwd == null) return error("请输入用户名和密码");
            if (c.db.userByName(name) != null) return error("该用户名已被注册");
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("id", c.db.newId());
            u.put("username", name);
            u.put("password", pwd);
            u.put("mobile", name.matches("1\\d{10}") ? name : "");
            u.put("type", c.param("type") == null ? "1" : c.param("type"));
            u.put("truename", "");
            u.put("nicheng", name);
            u.put("company", "");
            u.put("thumb", "");
            u.put("money", 0);
            u.put("isstore", 0);
            for (String f : new String[] {"wangbi", "baozheng", "lock", "vcompany", "vtruename", "vmobile", "status"}) u.put(f, 0); // as a seeded plain user; status 0: a plain user (not yet a claimed or entered store)
            u.put("lever", 1);
            u.put("areaid", 13);
            u.put("addtime", Db.now());
            c.db.rows("user").add(u);
            Map<String, Object> d = c.db.flagged(u);
            d.put("token", "880" + u.get("id")); // the RongCloud token, and the flags as booleans, as login answers them
            return ok(d);
        });
        SPECIAL.put("password", c -> {
            Map<String, Object> u = c.param("userid") != null ? c.db.user(c.param("userid")) : c.db.userByName(c.param("username"));
            if (u == null) return error("用户不存在");
            String fresh = c.param("xpassword|pwd");
            if (c.param("xpassword") != null) {
                if (!Db.str(u.get("password")).equals(c.param("password"))) return error("原密码错误");
            } else if (fresh == null) {
                fresh = c.param("password");
            }
            if (fresh == null) return error("请输入新密码");
            u.put("password", fresh);
            return ok(null);
        });
        SPECIAL.put("payword", c -> {
            Map<String, Object> u = payer(c);
            if (u == null) return error("用户不存在");
            // password: the old pay password, checked; password2, when posted: the new one
            String pw = c.param("password");
            if (pw == null) return error("请输入支付密码");
            if (!pw.equals(Db.str(u.get("payword")))) return error("支付密码错误");
            if (c.param("password2") != null) u.put("payword", c.param("password2"));
            return ok(null);
        });
        SPECIAL.put("payword-check", c -> {
            Map<String, Object> u = payer(c);
            if (u == null) return error("用户不存在");
            String pw = c.param("payword|password");
            return pw != null && pw.equals(Db.str(u.get("payword"))) ? ok(null) : error("支付密码错误");
        });
        SPECIAL.put("checkquote", c -> {
            Map<String, Object> need = c.db.byId("need", c.param("id"));
            if (need == null) return error("信息不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            int mine = 0;
            boolean taken = false;
            for (Map<String, Object> q : c.db.rows("quote")) {
                if (!Db.str(q.get("needid")).equals(Db.str(need.get("id")))) continue;
                if (Db.str(q.get("userid")).equals(c.param("userid"))) mine++;
                taken |= "1".equals(Db.str(q.get("iscaina")));
            }
            // baojia as BaseQuoteAndCollect reads it: 0 quoted already, 2 may quote, 3 adopted
            d.put("baojia", mine > 0 ? 0 : taken ? 3 : 2);
            d.put("state", mine);
            d.put("ispay", 1);
            Map<String, Object> u = payer(c);
            // the quoter's paid deposit (保证金); quoting needs 300
            d.put("zizhi", u == null ? 0 : (long) Db.num(u.get("baozheng")));
            d.put("isper", u == null ? 0 : c.db.view("user", u).get("isPer"));
            d.put("sellbzj", u == null ? 0 : (long) Db.num(u.get("baozheng")));
            return ok(d);
        });
        SPECIAL.put("confirmquote", c -> {
            Map<String, Object> q = c.db.byId("quote", c.param("id"));
            if (q == null) return error("报价不存在");
            Map<String, Object> need = c.db.byId("need", q.get("needid"));
            if (need == null) return error("信息不存在");
            if (!Db.str(need.get("userid")).equals(c.param("userid"))) return error("只有发布者可以采纳报价");
            Map<String, Object> o = null;
            for (Map<String, Object> x : c.db.rows("order")) if (Db.str(x.get("quoteid")).equals(Db.str(q.get("id")))) o = x;
            if (o == null) {
                // the total QueRenOrder shows and pays: unit price × number × days (when given) + other costs
                double total = Db.num(q.get("price")) * Math.max(1, Db.num(q.get("num"))) * Math.max(1, Db.num(q.get("days"))) + Db.num(q.get("otherprice"));
                o = newOrder(c, need.get("userid"), q.get("userid"), Db.str(need.get("title")), total, q.get("num") == null ? 1 : q.get("num"));
                o.put("unitprice", Db.num(q.get("price")));
                o.put("otherprice", Db.str(Db.num(q.get("otherprice"))));
                o.put("quoteid", q.get("id"));
                o.put("siteid", need.get("siteid"));
                q.put("status", 2);
                q.put("iscaina", 1);
            }
            Map<String, Object> d = orderData(c, o);
            if (o.get("unitprice") != null) d.put("price", o.get("unitprice")); // QueRenOrder multiplies it out
            Map<String, Object> fee = c.db.shipfeeOf(q); // the quote's freight template, else the seller's default
            if (fee != null) {
                Map<String, Object> delivery = new LinkedHashMap<>();
                for (String k : new String[] {"type", "metrics", "charge", "addmetrics", "addcharge", "except"}) delivery.put(k, fee.get(k));
                d.put("delivery", delivery);
            }
            return ok(d);
        });
        SPECIAL.put("addorder", c -> {
            String buyer = c.param("myuserid|userid");
            Object seller;
            String title;
            double price;
            Object num = c.param("num|amount") == null ? 1 : c.param("num|amount");
            Double unit = null;
            Map<String, Object> need = c.db.byId("need", c.param("id"));
            if (need != null) {
                seller = need.get("userid");
                title = Db.str(need.get("title"));
                price = Db.num(need.get("price")) * Math.max(1, Db.num(num));
            } else if (c.param("myuserid") != null) { // a direct order: the total as price, the unit price as oneprice
                seller = c.param("userid");
                title = c.param("title");
                price = Db.num(c.param("price"));
                if (c.param("oneprice") != null) unit = Db.num(c.param("oneprice"));
            } else {
                Map<String, Object> s = c.db.userByName(c.param("seller"));
                if (s == null) s = c.db.user(c.param("seller"));
                if (s == null) return error("卖家不存在");
                seller = s.get("id");
                title = c.param("remark") == null ? "商品订单" : c.param("remark");
                price = Db.num(c.param("cost"));
            }
            if (buyer == null || c.db.user(buyer) == null) return error("请先登录");
            if (price <= 0) return error("金额错误");
            Map<String, Object> o = newOrder(c, buyer, seller, title, price, num);
            if (unit != null) o.put("unitprice", unit);
            if (need != null && "5".equals(Db.str(c.db.view("need", need).get("siteid")))) {
                // a group buy: the order carries its listing and the code the seller verifies
                o.put("ordertype", "group");
                o.put("groupid", need.get("id"));
                o.put("code", String.valueOf(10000000 + (c.db.newId() * 7919) % 90000000));
            }
            if (c.param("items") != null) {
                List<Object> product = new ArrayList<>();
                int qty = 0;
                for (String it : c.param("items").split("\\|")) {
                    String[] kv = it.split(":");
                    Map<String, Object> sku = c.db.byId("sku", kv[0]);
                    Map<String, Object> g = c.db.byId("goods", sku == null ? kv[0] : sku.get("goodsid"));
                    if (g == null) continue;
                    int q = kv.length > 1 ? (int) Db.num(kv[1]) : 1;
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("title", g.get("title"));
                    line.put("property", sku == null ? "" : sku.get("title"));
                    line.put("quantity", q);
                    line.put("price", sku == null ? g.get("price") : sku.get("price"));
                    line.put("thumb", g.get("thumb"));
                    line.put("goodsid", g.get("id"));
                    product.add(line);
                    qty += q;
                    if (sku != null) sku.put("stock", Db.num(sku.get("stock")) - q);
                    g.put("totalsales", Db.num(g.get("totalsales")) + q);
                    g.put("monthsales", Db.num(g.get("monthsales")) + q);
                    c.db.rows("cart").removeIf(x -> Db.str(x.get("userid")).equals(buyer) && Db.str(x.get("goodsid")).equals(Db.str(g.get("id"))));
                    if (product.size() == 1) {
                        o.put("title", g.get("title"));
                        o.put("goodsname", g.get("title"));
                    }
                }
                if (product.isEmpty()) return error("商品不存在");
                o.put("product", product);
                o.put("num", qty);
                o.put("count", qty);
                o.put("totalquantity", qty);
                o.put("ordertype", "store");
                o.put("dtype", 1); // goods go by express
                o.put("siteid", 25);
            }
            for (String k : new String[] {"address", "name", "tel", "phone", "siteid", "items", "shipfee", "remark", "content"})
                if (c.param(k) != null) o.put(k, c.param(k));
            o.put("shipfee", Db.str(Db.num(o.get("shipfee")))); // the order lists' freight: the checkout posts it as shown (包邮 when free), kept as the sum, 0 when none
            Map<String, Object> d = orderData(c, o);
            if (unit != null) d.put("price", unit); // QueRenOrder multiplies it by the number
            return ok(d);
        });
        SPECIAL.put("pay", c -> {
            Map<String, Object> o = null;
            String num = c.param("ordernum|trade_no|tradeno|orderid");
            for (Map<String, Object> x : c.db.rows("order"))
                if (Db.str(x.get("ordernum")).equals(num) || Db.str(x.get("id")).equals(num)) o = x;
            String payFor = c.param("type");
            if (o == null && payFor != null && payFor.matches("1|2|3|5")) { // no order yet: a service fee, 网币, a recharge or a deposit
                if (payer(c) == null) return error("请先登录");
                if (Db.num(c.param("price")) <= 0) return error("金额错误");
                o = newOrder(c, c.param("userid"), null, payFor.equals("3") ? "账户充值" : payFor.equals("5") ? "商家保证金" : payFor.equals("2") ? "网币充值" : "认证服务费", Db.num(c.param("price")), 1);
                o.put("ordertype", payFor.equals("3") ? "recharge" : payFor.equals("5") ? "deposit" : payFor.equals("2") ? "wangbi" : "service");
            }
            if (c.param("paytype") != null && c.param("paytype").matches("1|4")) {
                // paid outside (Alipay / WeChat): only the pay info; money moves on their notice, never here
                if (o == null) return error("订单不存在");
                if (!Db.str(o.get("status")).equals("1")) return error("订单已支付");
                Map<String, Object> d = orderData(c, o);
                d.put("out_trade_no", o.get("ordernum"));
                d.put("subject", o.get("title"));
                d.put("body", o.get("title"));
                d.put("string", "out_trade_no=\"" + o.get("ordernum") + "\"&subject=\"" + o.get("title") + "\"&total_fee=\"" + o.get("price") + "\"");
                return ok(d);
            }
            if (o == null) return error("订单不存在");
            if (!Db.str(o.get("status")).equals("1")) return error("订单已支付");
            Map<String, Object> u = payer(c);
            double price = Db.num(o.get("price"));
            String bad = payCheck(c, u, price);
            if (bad != null) return error(bad);
            money(c.db, u, -price, "订单支付 " + o.get("title"), Db.str(o.get("ordernum")));
            if ("deposit".equals(o.get("ordertype"))) u.put("baozheng", Math.round(Db.num(u.get("baozheng")) + price)); // whole yuan, as the wallet reads it
            if ("wangbi".equals(o.get("ordertype"))) u.put("wangbi", Math.round(Db.num(u.get("wangbi")) + price)); // 1 元 buys 1 网币
            o.put("status", 2);
            o.put("paytime", Db.now());
            o.put("way", "余额支付");
            return ok(orderData(c, o));
        });
        // 加入拼车: the join, and the buyer's order for one seat at the posted price, which QueRenOrder confirms
        SPECIAL.put("joinride", c -> {
            Map<String, Object> ride = c.db.byId("need", c.param("itemid"));
            if (ride == null) return error("信息不存在");
            Map<String, Object> j = c.add();
            j.put("title", ride.get("title"));
            j.put("count", 1);
            Map<String, Object> o = newOrder(c, c.param("userid"), ride.get("userid"), Db.str(ride.get("title")), Db.num(c.param("price")), 1);
            o.put("siteid", c.db.view("need", ride).get("siteid"));
            o.put("itemid", ride.get("id"));
            for (String k : new String[] {"address", "tel", "content"}) if (c.param(k) != null) o.put(k, c.param(k));
            if (c.param("contact") != null) o.put("name", c.param("contact")); // the rider, as the order's receiver
            j.put("ordernum", o.get("ordernum"));
            return ok(orderData(c, o));
        });
        SPECIAL.put("receive", c -> {
            Map<String, Object> o = null;
            for (Map<String, Object> x : c.db.rows("order"))
                if (Db.str(x.get("ordernum")).equals(c.param("ordernum|trade_no"))) o = x;
            if (o == null) return error("订单不存在");
            if (!Db.str(o.get("buyerid")).equals(c.param("userid"))) return error("无权操作");
            String st = Db.str(o.get("status"));
            if (!st.equals("3")) return error(st.equals("2") ? "卖家尚未发货" : "订单状态不能确认收货"); // only a shipped order is received
            o.put("status", 4);
            o.put("receipttime", Db.now());
            Map<String, Object> s = c.db.user(o.get("sellerid"));
            if (s != null) money(c.db, s, Db.num(o.get("price")), "订单收入 " + o.get("title"), Db.str(o.get("ordernum")));
            return ok(null);
        });
        SPECIAL.put("withdraw", c -> {
            Map<String, Object> u = payer(c);
            double amount = Db.num(c.param("price|money"));
            String bad = payCheck(c, u, amount);
            if (bad != null) return error(bad);
            money(c.db, u, -amount, "提现到" + Db.str(c.param("bankname")), null).put("kind", "cash");
            return ok(null);
        });
        SPECIAL.put("transfer", c -> {
            Map<String, Object> u = payer(c);
            Map<String, Object> to = c.db.userByName(c.param("username"));
            // the transfer screen posts the name getusernameinfo showed (the real name)
            for (Map<String, Object> x : c.db.rows("user"))
                if (to == null && Db.str(x.get("truename")).equals(c.param("username"))) to = x;
            if (to == null) return error("收款用户不存在");
            double amount = Db.num(c.param("money|price"));
            String bad = payCheck(c, u, amount);
            if (bad != null) return error(bad);
            money(c.db, u, -amount, "转账给" + to.get("username"), null).put("kind", "giro");
            money(c.db, to, amount, "收到转账 " + u.get("username"), null).put("kind", "giro");
            return ok(null);
        });
    }

    /** A QR code of the text as a PNG picture. */
    private static byte[] qr(String text) {
        try {
            com.google.zxing.common.BitMatrix b = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(b.getWidth(), b.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < b.getWidth(); x++)
                for (int y = 0; y < b.getHeight(); y++) img.setRGB(x, y, b.get(x, y) ? 0 : 0xFFFFFF);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An order as the order screens read it (getOrderRenData / getAddOrderData fields). */
    private static Map<String, Object> orderData(Ctx c, Map<String, Object> o) {
        Map<String, Object> v = c.db.view("order", o);
        Map<String, Object> s = c.db.user(o.get("sellerid"));
        if (s != null) {
            Db.put(v, "sellername", s.get("truename"));
            Db.put(v, "sellermobile", s.get("mobile"));
            Db.put(v, "selleraddress", c.db.areaName(s.get("areaid")));
            Db.put(v, "struename", s.get("truename"));
        }
        Db.put(v, "subtotal", o.get("price"));
        Db.put(v, "state", o.get("status"));
        Db.put(v, "fee", o.get("price"));
        Db.put(v, "maxcount", o.get("num"));
        Db.put(v, "balance", Db.str(c.db.user(o.get("buyerid")) == null ? "0" : c.db.user(o.get("buyerid")).get("money")));
        return v;
    }
}
