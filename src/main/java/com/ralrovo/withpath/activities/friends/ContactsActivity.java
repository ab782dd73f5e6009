/*
 * Matches the device's phone contacts against users returned by the server and shows them grouped
 * by the pinyin initial of each contact name, with a side letter bar for jumping between sections
 * and a text box for filtering. refresh reads the local contacts, sends all their numbers in one
 * request, and copies each local name onto the returned entries. It then groups those entries with
 * setContactsExtras into mContactsExtras, the list the adapter shows. A grouped copy is kept in
 * mCacheAllContactsList, so search can filter and regroup from the full set, or restore it when
 * the query is empty.
 */
package com.ralrovo.withpath.activities.friends;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import cc.solart.wave.PinnedHeaderDecoration;
import cc.solart.wave.WaveSideBarView;

import cn.ralrovo.data.Contacts;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ContactsHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.ContactsAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.AddressBook;
import com.ralrovo.withpath.data.AddressBookWrapper;
import com.ralrovo.withpath.data.extra.ContactsExtra;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsActivity extends WithPathActivity implements TextWatcher {

    EditText mSearchEdit;
    RecyclerView mRecyclerView;
    WaveSideBarView mSideIndexBar;
    ContactsAdapter mContactsAdapter;
    LinearLayoutManager mLinearLayoutManager;


    UserRequest mUserRequest4 = new UserRequest();

    /**
     * Rows backing the adapter, a mix of letter headers and contact entries. It is cleared and
     * refilled in place and never replaced, because the adapter holds this same list object.
     */
    List<ContactsExtra> mContactsExtras = new ArrayList<ContactsExtra>();

    // 所有联系人数据源，用于搜索
    List<ContactsExtra> mCacheAllContactsList = new ArrayList<ContactsExtra>();

    /**
     * Ordered letters used for grouping; the order of this array sets the order of the sections.
     */
    String[] mLetterArray;


    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, ContactsActivity.class);
    }

    @Override
    public void initWidget() {
        setTitle("伴录");

        mLetterArray = getResources().getStringArray(R.array.Letters);

        mSearchEdit = (EditText) findViewById(R.id.input);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mSideIndexBar = (WaveSideBarView) findViewById(R.id.sideBar);

        mSearchEdit.addTextChangedListener(this);

        mSideIndexBar.setLetters(Arrays.asList(getResources().getStringArray(R.array.LettersBar)));

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Every row of view type 0 is pinned as a sticky header while its section scrolls.
        decoration.registerTypePinnedHeader(0, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });

        mRecyclerView.addItemDecoration(decoration);

        mContactsAdapter = new ContactsAdapter(this, mContactsExtras);
        mRecyclerView.setAdapter(mContactsAdapter);


        refresh();
    }

    public void refresh() {
        showMask();
        // Numbers are joined with a trailing comma, so contacts a and b give "a,b,". With no
        // contacts the string stays empty, the length check below fails, and no request is sent.
        String phoneNumbers = "";
        final List<Contacts> contacts = ContactsHelper.queryContactPhoneNumber(this);
        for (Contacts contacts1 : contacts) {
            phoneNumbers = phoneNumbers + contacts1.getPhone() + ",";
        }

        if (phoneNumbers.length() > 1) {
            mUserRequest4.queryUserByAddressBook(phoneNumbers, new OnResponseListener<AddressBookWrapper>() {
                @Override
                public void onResponse(int i, AddressBookWrapper addressBookWrapper, List<AddressBookWrapper> list, String s, String s1, int i1) {
                    // Status 3 rebuilds the list and status 6 hides the mask; any other status
                    // code changes nothing here.
                    if (i == SUCCESS) {
                        List<AddressBook> addressBookList = addressBookWrapper.getRet();

                        // Names are copied by index, so the returned list must be in the same
                        // order as the local contacts and no longer than that list.
                        for (int j = 0; j < addressBookList.size(); j++) {
                            addressBookList.get(j).setContactName(contacts.get(j).getName());
                        }

                        setContactsExtras(addressBookList);
                        mCacheAllContactsList.clear();
                        // The cache is taken after grouping, so it holds header rows too; search
                        // skips them because their AddressBook is null.
                        mCacheAllContactsList.addAll(mContactsExtras);
                        notifyChangeRecycler();
                    } else if (i == COMPLETE) {
                        hideMask();
                    }
                }
            });
        } else {
            hideMask();
        }
    }

    public void notifyChangeRecycler() {
        mContactsAdapter.notifyDataSetChanged();

        // The listener is set again on every refresh; it asks the adapter for positions at the
        // moment a letter is touched, so it always uses the current rows.
        mSideIndexBar.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                mSideIndexBar.performHapticFeedback(0);
                int position = mContactsAdapter.getLetterPosition(letter);
                // scrollToPosition alone can leave the target row at the bottom of the screen;
                // scrollToPositionWithOffset with offset 0 then aligns the section header with the
                // top edge.
                mRecyclerView.scrollToPosition(position);
                mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        search(s.toString());
    }

    public void search(String string) {
        // An empty query restores the full grouped list from the cache without grouping again.
        if (TextUtils.isEmpty(string)) {
            mContactsExtras.clear();
            mContactsExtras.addAll(mCacheAllContactsList);
            mContactsAdapter.notifyDataSetChanged();
        } else {
            List<AddressBook> addressBookList = new ArrayList<>();
            for (ContactsExtra contactsExtra : mCacheAllContactsList) {
                // Header rows have no AddressBook and are skipped. Matching is a case-sensitive
                // substring test on the contact name: "an" matches "Dan" but not "Andy".
                if (contactsExtra.getAddressBook() != null && contactsExtra.getAddressBook().getContactName().contains(string)) {
                    addressBookList.add(contactsExtra.getAddressBook());
                }
            }
            // The filtered entries are grouped again, so only sections with matches keep a header,
            // followed by the trailing "#" header.
            setContactsExtras(addressBookList);
            mContactsAdapter.notifyDataSetChanged();
        }

        // Every query, including an empty one, jumps back to the first row.
        mRecyclerView.scrollToPosition(0);
    }


    /**
     * Builds mContactsExtras in place. For each letter in mLetterArray, every entry whose name
     * starts with that letter is appended, and if any were, a header for the letter is inserted in
     * front of them. With letters A, B and names An, Bo, Al: pass A gives [An, Al]; size 2 > pos
     * 0, so header A goes to index 0 and pos becomes 3. Pass B appends Bo and inserts B at index
     * 3, giving [A, An, Al, B, Bo]. Entries that match no letter follow a "#" header, which is
     * always added.
     */
    public List<ContactsExtra> setContactsExtras(List<AddressBook> addressBookList) {
        mContactsExtras.clear();

        int pos = 0;
        int length = mLetterArray.length;

        List<AddressBook> deleteAddressBookList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            for (AddressBook addressBook : addressBookList) {
                // The initial is the first character's pinyin, upper-cased and cut to one
                // character; an empty contact name makes charAt(0) throw.
                if (Pinyin.toPinyin(addressBook.getContactName().charAt(0)).toUpperCase().substring(0, 1).equals(mLetterArray[i])) {
                    mContactsExtras.add(new ContactsExtra(addressBook));
                    deleteAddressBookList.add(addressBook);
                }
            }

            if (mContactsExtras.size() > pos) {
                mContactsExtras.add(pos, new ContactsExtra(mLetterArray[i]));
                pos = mContactsExtras.size();
            }
        }

        // removeAll modifies the caller's list, leaving only the entries that matched no letter.
        addressBookList.removeAll(deleteAddressBookList);
        List<AddressBook> addressBooks = new ArrayList<>();
        addressBooks.addAll(addressBookList);

        mContactsExtras.add(new ContactsExtra("#"));
        for (AddressBook addressBook : addressBooks) {
            mContactsExtras.add(new ContactsExtra(addressBook));
        }

        return mContactsExtras;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts;
    }


}
