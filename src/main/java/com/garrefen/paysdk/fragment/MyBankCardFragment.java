/*
 * Lists the member's saved credit and debit cards, read from the hosting MyBankCardActivity, as
 * one tappable row per card. Tapping a row opens MyBankCardDetailsActivity for that card. Each row
 * carries a CardTag with a list letter (A for credit, B for debit), its index and its item, and
 * these travel to the details screen as extras. When that screen returns result code 2, the
 * indexed card is removed and the activity's card info is updated. This fragment is then swapped
 * for a fresh instance, or for NoneMyBankCardFragment once both lists are empty.
 */
package com.garrefen.paysdk.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.activity.MyBankCardActivity;
import com.garrefen.paysdk.activity.MyBankCardDetailsActivity;
import com.garrefen.paysdk.bean.MyBankCardInfo;
import com.garrefen.paysdk.bean.MyBankCardItemInfo;

@SuppressLint("ResourceAsColor")
public class MyBankCardFragment extends BaseFragment {

    private String memberId;
    /**
     * Overwritten for each row, so after setupCards it holds only the last row's tag; each row
     * keeps its own tag through setTag.
     */
    private CardTag cardTag;
    private MyBankCardInfo cardInfo;
    private LinearLayout creditLayout;
    private LinearLayout creditListLayout;
    private LinearLayout debitLayout;
    private LinearLayout debitListLayout;
    private View creditLine1;
    private View creditLine2;
    private View debitLine1;
    private View debitLine2;

    /**
     * The member id travels in the arguments bundle under key mId, which onCreate reads back.
     */
    public static MyBankCardFragment newInstance(String mId) {
        MyBankCardFragment fragment = new MyBankCardFragment();
        Bundle args = new Bundle();
        args.putString("mId", mId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传入的mId
        Bundle args = getArguments();
        // With no arguments, memberId stays null and is passed on as a null mId extra in onClick.
        if (args != null) {
        	memberId = args.getString("mId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is this fragment's own. An existing one is
        // detached from its old parent, since a view can only have one parent, and initViews is
        // then skipped.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        } else {
            // Inflated with a null parent, so the layout root's XML layout params are not resolved
            // against the container.
            rootView = inflater.inflate(R.layout.fragment_mybankcard, null);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        creditLayout = (LinearLayout) rootView.findViewById(R.id.ll_xinyongka);
        creditListLayout = (LinearLayout) rootView.findViewById(R.id.ll_mycardslist1);
        debitLayout = (LinearLayout) rootView.findViewById(R.id.ll_chuxuka);
        debitListLayout = (LinearLayout) rootView.findViewById(R.id.ll_mycardslist2);
        creditLine1 = (View) rootView.findViewById(R.id.view_line1);
        creditLine2 = (View) rootView.findViewById(R.id.view_line2);
        debitLine1 = (View) rootView.findViewById(R.id.view_line3);
        debitLine2 = (View) rootView.findViewById(R.id.view_line4);
        // The host must be a MyBankCardActivity, or this cast throws ClassCastException. Its card
        // info must already hold both lists, because setupCards reads them at once.
        cardInfo = ((MyBankCardActivity) getActivity()).getCardInfo();
        setupCards();
    }

    /**
     * View.setBackground needs API 16. This method builds one item_card row per card for each
     * list. A non-empty list shows its divider views, and an empty list hides its whole section.
     */
    @TargetApi(16)
    private void setupCards() {
    	if (cardInfo.getCredits().size() != 0 ) {
    		creditLine1.setVisibility(View.VISIBLE);
            creditLine2.setVisibility(View.VISIBLE);
            for (int i = 0; i < cardInfo.getCredits().size(); i++) {
                View cview = LayoutInflater.from(getActivity()).inflate(R.layout.item_card, null);
                cview.setOnClickListener(this);
                // Writes the type label into the item held in cardInfo, so onClick can send it as
                // the cardType extra.
                cardInfo.getCredits().get(i).setCardType("信用卡");
                // The index i is the card's position in the credit list; onActivityResult later
                // uses it to remove that entry.
                cardTag = new CardTag("A",i,cardInfo.getCredits().get(i));
                cview.setTag(cardTag);
                ImageView imgLic = (ImageView) cview.findViewById(R.id.iv_bankicoitem);
                TextView tvBankName = (TextView) cview.findViewById(R.id.tv_bankname);
                // A bindChannel of 1 gets bank_gonghang, 3 gets bank_jianhang, and any other value
                // gets bank_yinlian. A null bindChannel throws NullPointerException at equals.
                if(cardInfo.getCredits().get(i).getBindChannel().equals("1")){
                	imgLic.setBackground(getResources().getDrawable(R.drawable.bank_gonghang));
                }else if(cardInfo.getCredits().get(i).getBindChannel().equals("3")){
                	imgLic.setBackground(getResources().getDrawable(R.drawable.bank_jianhang));
                }
                else{
                	imgLic.setBackground(getResources().getDrawable(R.drawable.bank_yinlian));
                }
                // Name and number are joined with no separator, so name X and number 6222 shows as
                // X6222.
                tvBankName.setText(cardInfo.getCredits().get(i).getCardName() + cardInfo.getCredits().get(i).getCardNo());
                
                creditListLayout.addView(cview);
                // The last row hides its own bottom divider. With three cards, the row at i == 2
                // loses its line.
                if(i == (cardInfo.getCredits().size()-1)){
                	View lineView = cview.findViewById(R.id.view_line);
                	lineView.setVisibility(View.GONE);
                }
            }
    	}else{
    		creditLayout.setVisibility(View.GONE);
    	}
        
        // Mirrors the credit block for debit cards, tagging rows B with their index in the debit
        // list.
        if (cardInfo.getDebits().size() != 0 ) {      //储蓄卡
        	debitLine1.setVisibility(View.VISIBLE);
            debitLine2.setVisibility(View.VISIBLE);
            for (int i = 0; i < cardInfo.getDebits().size(); i++) {
                View cview = LayoutInflater.from(getActivity()).inflate(R.layout.item_card, null);
                cview.setOnClickListener(this);
                cardInfo.getDebits().get(i).setCardType("储蓄卡");
                cardTag = new CardTag("B",i,cardInfo.getDebits().get(i));
                cview.setTag(cardTag);
                ImageView imgLic = (ImageView) cview.findViewById(R.id.iv_bankicoitem);
                TextView tvBankName = (TextView) cview.findViewById(R.id.tv_bankname);
                if(cardInfo.getDebits().get(i).getBindChannel().equals("1")){
                	imgLic.setBackground(getResources().getDrawable(R.drawable.bank_gonghang));
                }else if(cardInfo.getDebits().get(i).getBindChannel().equals("3")){
                	imgLic.setBackground(getResources().getDrawable(R.drawable.bank_jianhang));
                }else{
                	imgLic.setBackground(getResources().getDrawable(R.drawable.bank_yinlian));
                }
                tvBankName.setText(cardInfo.getDebits().get(i).getCardName() + cardInfo.getDebits().get(i).getCardNo());
                debitListLayout.addView(cview);
                if(i == (cardInfo.getDebits().size()-1)){
                	View lineView = cview.findViewById(R.id.view_line);
                	lineView.setVisibility(View.GONE);
                }
            }
    	}else{
    		debitLayout.setVisibility(View.GONE);
    	}
    }

    @Override
    public void onClick(View v) {
    	// Every row shares this listener. The CardTag set in setupCards tells which card was
    	// tapped.
    	Intent intent = new Intent(getActivity(), MyBankCardDetailsActivity.class);
        CardTag tag = (CardTag) v.getTag();
        MyBankCardItemInfo item = (MyBankCardItemInfo)tag.getCardInfo();
        intent.putExtra("cardName", item.getCardName());
        intent.putExtra("cardType", item.getCardType());
        intent.putExtra("cardNo", item.getCardNo());
        intent.putExtra("bindChannel", item.getBindChannel());
        intent.putExtra("bingdingCardId", item.getBindingCardId());
        intent.putExtra("mId", memberId);
        // isAorB and position must come back unchanged in the result intent, so onActivityResult
        // can find the card to delete.
        intent.putExtra("isAorB",tag.getType());
        intent.putExtra("position",tag.getPosition());
        // Request code 1 is sent, but onActivityResult checks only resultCode.
        startActivityForResult(intent, 1);
    }

    /**
     * Per-row tag pairing the list letter and index with the card item. As a non-static inner
     * class, each instance also holds a reference to the fragment.
     */
    class CardTag {
    	private String type;
    	private int position;
    	private MyBankCardItemInfo cardInfo;
    	public CardTag(String type, int position, MyBankCardItemInfo cardInfo) {
			this.type = type;
			this.position =position;
			this.cardInfo = cardInfo;
		}
		public String getType() {
			return type;
		}
		public int getPosition() {
			return position;
		}
		public MyBankCardItemInfo getCardInfo() {
			return cardInfo;
		}
    }
  
    /**
	 * 处理从银行卡详情页面返回的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 means the card was removed on the details screen. Any other result leaves
		// the lists as they are. In this branch, data and its extras must be non-null.
		if(resultCode == 2){
			String flag = data.getExtras().getString("isAorB");
			int position = data.getExtras().getInt("position");
			// A flag other than A or B removes nothing but still rebuilds the screen.
			if(flag.equals("A")){
				// Removes by index. For example, deleting position 1 of three credit cards leaves
				// two, and the new fragment renumbers them 0 and 1.
				this.cardInfo.getCredits().remove(position);
			}else if(flag.equals("B")){
				this.cardInfo.getDebits().remove(position);
			}
			// Once both lists are empty, the container gets NoneMyBankCardFragment instead of a
			// rebuilt list.
			if(this.cardInfo.getCredits().size() == 0 && this.cardInfo.getDebits().size() == 0){
				((MyBankCardActivity) getActivity()).setCardInfo(cardInfo);
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.fragment_mybankcard, new NoneMyBankCardFragment());
				transaction.remove(this);
				transaction.commit();
			}else{
				((MyBankCardActivity) getActivity()).setCardInfo(cardInfo);
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		        // A fresh instance is needed because this one caches rootView and would skip
		        // initViews. The new instance has no cached view, so it reads the updated card
		        // info from the activity.
		        transaction.remove(getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_mybankcard));
		        transaction.add(R.id.fragment_mybankcard, MyBankCardFragment.newInstance(memberId));
		    	transaction.remove(this);
				transaction.commit();
			}
		}
	}
}
