/*
 * Maps the invoice spinner's chosen text to invoiceType 1, 2 or 3 on the owning filler. It updates
 * the prompt text and the delivery section's visibility, then rebuilds the order parameters for
 * that type.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;
import android.widget.AdapterView;

class InvoiceTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	InvoiceTypeSelectedListener(InternationalFlightOrderFiller owner) {
		this.owner = owner;
	}

	final InternationalFlightOrderFiller owner;
	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
		// Matching uses the option text, not its position, so the strings must equal those the
		// filler puts into the adapter. A text that matches none of them leaves invoiceType
		// unchanged.
		String selected = owner.invoiceSpinner.getSelectedItem()
				.toString();
		if (selected.equals("我不需要报销凭证")) {
			owner.invoiceType = 1;
			owner.sendTypePromptView
					.setText("友情提示：行程单只是报销凭证，不是登机的必要凭证。");
		}
		if (selected.equals("机场自取-免费")) {
			owner.invoiceType = 2;
			owner.sendTypePromptView
					.setText("友情提示：凭有效证件到机场航空公司柜台免费领行程单（部分机场支持）");
		}
		// Only the third option shows the delivery address section; the else hides it for either
		// of the other two.
		if (selected.equals("星程免费配送")) {
			owner.invoiceType = 3;
			owner.sendInfoLayout.setVisibility(View.VISIBLE);
			owner.sendTypePromptView
					.setText("免费邮寄行程单（我们会在飞机起飞后的次日寄出，一般7\u201415天到达）");
		} else {
			owner.sendInfoLayout.setVisibility(View.GONE);
		}
		owner.buildOrderParams(owner.invoiceType);
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}
