/*
 * A country calling-code picker that returns the chosen country to the activity that launched it
 * for a result. initWidget wires a RecyclerView, a pinned-header decoration and a letter side bar,
 * then calls setCountryStr. setCountryStr parses the embedded JSON string into CountryCode entries
 * and arranges them into one flat list. That list starts with a fixed group of common regions,
 * followed by countries grouped under letter headers by the first pinyin letter of their Chinese
 * name. Tapping a row goes through onSelectLabel, which sends the chosen CountryCode back with
 * RESULT_OK and closes the screen.
 */
package com.ralrovo.withpath.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.solart.wave.PinnedHeaderDecoration;
import cc.solart.wave.WaveSideBarView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.CountryCodeAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.extra.CountryCode;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CountryCodeActivity extends WithPathActivity implements OnSelectLabelListener {
    public static int REQUEST_INFO_VERIFY = 604;
    public static final int REQUEST_INVITE = 602;
    public static int REQUEST_PASSWORD = 603;
    /**
     * These views and helpers are assigned in initWidget and read later by setCountryStr and by
     * the side-bar listener.
     */
    CountryCodeAdapter mCountryCodeAdapter;
    LinearLayoutManager mLinearLayoutManager;
    RecyclerView mRecyclerView;
    WaveSideBarView mSideBarView;

    /**
     * Flat display list that mixes header rows, built with the one-argument CountryCode
     * constructor, and country rows. onSelectLabel indexes it directly with the position the
     * adapter reports.
     */
    List<CountryCode> mCodeList = new ArrayList<>();

    /**
     * Starts this activity for a result under requestCode. The caller receives the selected
     * country in onActivityResult with that same code.
     */
    public static void launch(Activity activity, int requestCode) {
        ActivityHelper.changeActivityForResult(activity, null, CountryCodeActivity.class, requestCode);
    }

    /**
     * Each array element holds four '-'-separated fields: English name, Chinese name, dialing
     * code, and an int read in setCountryStr. No name may contain a hyphen, or split in
     * setCountryStr would shift the fields. The display order comes from the Chinese names, not
     * from the English order used here.
     */
    String mCountryStr = "[ \"Angola-安哥拉-0244-9\", \"Afghanistan-阿富汗-93-7\",  " +
            "\"Albania-阿尔巴尼亚-355-8\",  \"Algeria-阿尔及利亚-213-8\",  \"Andorra-安道尔共和国-376-6\",  " +
            "\"Anguilla-安圭拉岛-1254-7\",  \"Antigua and Barbuda-安提瓜和巴布达-1268-7\",  " +
            "\"Argentina-阿根廷-54-7\",  \"Armenia-亚美尼亚-374-8\", \"Australia-澳大利亚-61-9\",  " +
            "\"Austria-奥地利-43-7\",  \"Azerbaijan-阿塞拜疆-994-9\",  \"Bahamas-巴哈马-1242-7\",  " +
            "\"Bahrain-巴林-973-8\",  \"Bangladesh-孟加拉国-880-8\",  \"Barbados-巴巴多斯-1246-7\",  " +

            "\"Belarus-白俄罗斯-375-9\",    \"Belgium-比利时-32-8\",  \"Belize-伯利兹-501-7\",  \"Benin-贝宁-229-8\",  " +
            "\"Bermuda Is-百慕大群岛-1441-7\",  \"Bolivia-玻利维亚-591-8\",  \"Botswana-博茨瓦纳-267-8\",  \"Brazil-巴西-55-8\",  " +
            "\"Brunei-文莱-673-8\",  \"Bulgaria-保加利亚-359-8\",  \"Burkina Faso-布基纳法索-226-8\",  \"Burma-缅甸-95-8\",  " +
            "\"Burundi-布隆迪-257-8\",   \"Cameroon-喀麦隆-237-7\",\"Canada-加拿大-1-10\",  \"Cayman Is-开曼群岛-1345-11\",  " +
            "\"Central African Republic-中非共和国-236-7\",  \"Chad-乍得-235-7\",  \"Chile-智利-56-7\",  " +

            "\"China-中国-86-11\",  \"Colombia-哥伦比亚-57-10\",  \"Congo-刚果-242-9\",  \"Cook Is-库克群岛-682-5\",  " +
            "\"Costa Rica-哥斯达黎加-506-7\",  \"Cuba-古巴-53-7\",  \"Cyprus-塞浦路斯-357-8\",  \"Czech Republic-捷克-420-9\",   " +
            "\"Denmark-丹麦-45-8\",   \"Djibouti-吉布提-253-8\",    \"Ecuador-厄瓜多尔-593-7\",  \"Egypt-埃及-20-7\",  " +
            "\"EI Salvador-萨尔瓦多-503-7\",  \"Estonia-爱沙尼亚-372-7\",  \"Ethiopia-埃塞俄比亚-251-7\",    \"Fiji-斐济-679-7\", " +
            "\"Finland-芬兰-358-7\",  \"France-法国-33-10\",  \"French Guiana-法属圭亚那-594-6\",  \"French Polynesia-法属玻利尼西亚-689-6\",  " +
            "\"Gabon-加蓬-241-6\",  \"Gambia-冈比亚-220-7\",  \"Georgia-格鲁吉亚-995-9\",  \"Germany-德国-49-11\",  \"Ghana-加纳-233-9\",  " +
            "\"Gibraltar-直布罗陀-350-8\",  \"Greece-希腊-30-10\",  \"Grenada-格林纳达-1809-7\",  \"Guam-关岛-1671-7\",  \"Guatemala-危地马拉-502-8\",  " +
            "\"Guinea-几内亚-224-6\",  \"Guyana-圭亚那-592-8\",  \"Haiti-海地-509-8\",  \"Honduras-洪都拉斯-504-8\",  \"Hongkong-香港-852-8\",  " +
            "\"Hungary-匈牙利-36-7\",    \"Iceland-冰岛-354-7\",  \"India-印度-91-10\",  \"Indonesia-印度尼西亚-62-8\",  \"Iran-伊朗-98-8\",  " +
            "\"Iraq-伊拉克-964-8\",  \"Ireland-爱尔兰-353-9\",  \"Israel-以色列-972-9\",  \"Italy-意大利-39-10\",  \"Ivory Coast-科特迪瓦-225-8\",    " +
            "\"Jamaica-牙买加-1876-7\",  \"Japan-日本-81-10\",  \"Jordan-约旦-962-9\",    \"Kampuchea (Cambodia )-柬埔寨-855-8\",  " +
            "\"Kazakstan-哈萨克斯坦-7-10\",  \"Kenya-肯尼亚-254-10\",  \"Korea-韩国-82-8\",  \"Kuwait-科威特-965-8\",  " +
            "\"Kyrgyzstan-吉尔吉斯坦-996-11\",    \"Laos-老挝-856-7\",  \"Latvia-拉脱维亚-371-8\",  \"Lebanon-黎巴嫩-961-11\",  " +
            "\"Lesotho-莱索托-266-8\",  \"Liberia-利比里亚-231-7\",  \"Libya-利比亚-218-8\",  \"Liechtenstein-列支敦士登-423-7\",  " +
            "\"Lithuania-立陶宛-370-8\",  \"Luxembourg-卢森堡-352-7\",    \"Macao-澳门-853-8\",  \"Madagascar-马达加斯加-261-10\",  " +
            "\"Malawi-马拉维-265-8\",  \"Malaysia-马来西亚-60-11\",  \"Maldives-马尔代夫-960-7\",  \"Mali-马里-223-8\",  \"Malta-马耳他-356-8\"," +
            "\"Martinique-马提尼克-596-10\",  \"Mauritius-毛里求斯-230-7\",  \"Mexico-墨西哥-52-10\",  \"Moldova-摩尔多瓦-373-8\",  \"Monaco-摩纳哥-377-8\",  " +
            "\"Mongolia-蒙古-976-11\",  \"Morocco-摩洛哥-212-8\",  \"Mozambique-莫桑比克-258-9\",    \"Namibia-纳米比亚-264-9\",  " +
            "\"Nauru-瑙鲁-674-7\",  \"Nepal-尼泊尔-977-9\",  \"Netheriands Antilles-荷属安的列斯-599-8\",  \"Netherlands-荷兰-31-9\",  " +
            "\"New Zealand-新西兰-64-9\",  \"Nicaragua-尼加拉瓜-505-8\",  \"Niger-尼日尔-227-8\",  \"Nigeria-尼日利亚-234-11\",  " +
            "\"North Korea-朝鲜-850-11\",  \"Norway-挪威-47-8\",    \"Oman-阿曼-968-6\",    \"Pakistan-巴基斯坦-92-7\",  " +
            "\"Panama-巴拿马-507-7\",  \"Papua New Cuinea-巴布亚新几内亚-675-7\",  \"Paraguay-巴拉圭-595-7\",  " +
            "\"Peru-秘鲁-51-9\",  \"Philippines-菲律宾-63-10\",  \"Poland-波兰-48-10\",  \"Portugal-葡萄牙-351-9\",  \"Puerto Rico-波多黎各-1787-7\",    " +
            "\"Qatar-卡塔尔-974-7\",    \"Reunion-留尼旺-262-6\",  \"Romania-罗马尼亚-40-10\",  \"Russia-俄罗斯-7-10\",    \"Saint Lueia-圣卢西亚-1758-10\",  " +
            "\"Saint Vincent-圣文森特岛-1784-8\",  \"Samoa Eastern-东萨摩亚(美)-684-7\",  \"Samoa Western-西萨摩亚-685-7\",  \"San Marino-圣马力诺-378-7\",  " +
            "\"Sao Tome and Principe-圣多美和普林西比-239-7\",  \"Saudi Arabia-沙特阿拉伯-966-7\",  \"Senegal-塞内加尔-221-7\",  " +
            "\"Seychelles-塞舌尔-248-6\",  \"Sierra Leone-塞拉利昂-232-8\",  \"Singapore-新加坡-65-8\",  \"Slovakia-斯洛伐克-421-6\",  " +
            "\"Slovenia-斯洛文尼亚-386-7\",  \"Solomon Is-所罗门群岛-677-7\",  \"Somali-索马里-252-9\",  \"South Africa-南非-27-9\",  " +
            "\"Spain-西班牙-34-9\",  \"SriLanka-斯里兰卡-94-8\",  \"St.Lucia-圣卢西亚-1758-8\",  \"St.Vincent-圣文森特-1784-8\",  \"Sudan-苏丹-249-8\", " +
            "\"Suriname-苏里南-597-6\", \"Sweden-瑞典-46-10\",  \"Switzerland-瑞士-41-10\",  \"Syria-叙利亚-963-9\",    " +
            "\"Taiwan-台湾省-886-8\",  \"Tajikstan-塔吉克斯坦-992-10\",  \"Tanzania-坦桑尼亚-255-10\",  \"Thailand-泰国-66-10\",  \"Togo-多哥-228-11\",  " +
            "\"Tonga-汤加-676-7\", \"Tunisia-突尼斯-216-8\",  \"Turkey-土耳其-90-10\",  \"Turkmenistan-土库曼斯坦-993-8\",    \"Uganda-乌干达-256-10\",  " +
            "\"Ukraine-乌克兰-380-9\",  \"United Arab Emirates-阿拉伯联合酋长国-971-9\",  \"United Kiongdom-英国-44-10\",  " +
            "\"United States of America-美国-1-10\",  \"Uruguay-乌拉圭-598-8\",  \"Uzbekistan-乌兹别克斯坦-998-7\",    " +
            "\"Venezuela-委内瑞拉-58-10\",  \"Vietnam-越南-84-9\",  \"Yemen-也门-967-11\",  \"Yugoslavia-南斯拉夫-381-8\",  " +
            "\"Zimbabwe-津巴布韦-263-6\",  \"Zaire-扎伊尔-243-7\",  \"Zambia-赞比亚-260-7\" ]";

    @Override
    public void initWidget() {
        setTitle("选择区号");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mSideBarView = (WaveSideBarView) findViewById(R.id.sideBar);
        // The side bar gets the same letters that setCountryStr uses for headers, with "常用"
        // prepended for the common group at the top.
        String[] letters = getResources().getStringArray(R.array.Letters);
        List<String> ls = new ArrayList<>();
        ls.add("常用");
        for (String letter : letters) {
            ls.add(letter);
        }
        mSideBarView.setLetters(ls);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        //悬浮Header
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Items of view type 0 are pinned while scrolling. The creator returns true, so every item
        // of that type qualifies.
        decoration.registerTypePinnedHeader(0, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        // The adapter is created and attached before setCountryStr runs, because setCountryStr
        // calls notifyDataSetChanged on it once mCodeList is filled.
        mCountryCodeAdapter = new CountryCodeAdapter(mCodeList, this);
        mCountryCodeAdapter.setOnSelectLabelListener(this);
        mRecyclerView.setAdapter(mCountryCodeAdapter);

        setCountryStr();
    }


    public void setCountryStr() {
        showMask();
        try {
            JSONArray array = new JSONArray(mCountryStr);
            // Clearing first lets this method be called again without duplicating rows. The "常用"
            // header and its four regions always come first.
            mCodeList.clear();
            mCodeList.add(new CountryCode("常用"));
            mCodeList.add(new CountryCode("China", "中国", "86", 11));
            mCodeList.add(new CountryCode("Hongkong", "香港", "852", 8));
            mCodeList.add(new CountryCode("Taiwan", "台湾省", "886", 8));
            mCodeList.add(new CountryCode("Macao", "澳门", "853", 8));
            // lastIndex marks where the next letter header goes, which is just after everything
            // added so far. Here it starts at 5.
            int lastIndex = mCodeList.size();
            List<CountryCode> arrayCountry = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String code = array.getString(i);
                String[] list = code.split("-");
                // The fourth field goes through Integer.parseInt, so each entry needs an integer
                // there. Regions already listed under 常用 also appear in the string, so they show
                // up again under their own letter.
                CountryCode countryCode = new CountryCode(list[0], list[1], list[2], Integer.parseInt(list[3]));
                arrayCountry.add(countryCode);
            }
            String[] letters = getResources().getStringArray(R.array.Letters);
            // Letters are walked in resource order, and every country is tested against each
            // letter. The output is grouped by letter, while countries keep their string order
            // within a group.
            for (int i = 0, length = letters.length; i < length; i++) {
                for (CountryCode countryCode : arrayCountry) {
                    // Takes the pinyin of the first Chinese character, uppercases it and keeps its
                    // first letter. For example, 安哥拉 starts with 安, whose pinyin AN gives "A".
                    String pinyin = Pinyin.toPinyin(countryCode.getChinese().charAt(0)).toUpperCase().substring(0, 1);
                    if (pinyin.equals(letters[i])) {
                        mCodeList.add(countryCode);
                    }
                }
                // A header is added only if this letter gained countries. Example: with lastIndex
                // 5 and three A countries added, size goes from 5 to 8. The "A" header is then
                // inserted at index 5, size becomes 9, and lastIndex becomes 9. A letter with no
                // matches leaves the list unchanged and gets no header.
                if (mCodeList.size() > lastIndex) {
                    mCodeList.add(lastIndex, new CountryCode(letters[i]));
                    lastIndex = mCodeList.size();
                }
            }
            mCountryCodeAdapter.notifyDataSetChanged();
            // The listener is set only after the list is built, so a side-bar touch always looks
            // up positions in the finished list.
            mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
                @Override
                public void onLetterChange(String letter) {
                    int position = mCountryCodeAdapter.getLetterPosition(letter);
                    // An offset of 0 places the letter's row at the top of the viewport rather
                    // than merely bringing it into view.
                    mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hideMask();
    }


    @Override
    public void onSelectLabel(int pos, String label) {
        // pos is used as an index into mCodeList, so header rows are valid positions too.
        CountryCode countryCode = mCodeList.get(pos);
        Intent intent = new Intent();
        // putExtra accepts the CountryCode object directly, so CountryCode must be Serializable or
        // Parcelable. The receiver reads it under the key "countryCode".
        intent.putExtra("countryCode", countryCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the recycler and sideBar views that initWidget looks up.
        return R.layout.activity_country_code;
    }

}
