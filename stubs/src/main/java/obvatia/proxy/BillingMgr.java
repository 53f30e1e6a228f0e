// Stand-in for the application server's billing manager: works on the in-memory store and answers copies.
package obvatia.proxy;

import obvatia.bl.billing.DTOInvoiceWithSignature;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.InvoiceLine;
import obvatia.bl.billing.InvoiceLineProduct;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlExtraInfo;
import obvatia.bl.billing.RouteTransTypeReasonCode;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.billing.Stop;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.DTONumber;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.dto.billing.DTOServiceRouteTransaction;
import obvatia.dto.delivery.DTORoute;
import obvatia.dto.delivery.DTORouteCheckInCounts;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus.ReviewCategory;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class BillingMgr {

	public <T> List<T> genericGetAll(SelectionCriteria criteria, Class<T> type) {
		return AppServerStore.copy(AppServerStore.all(type).stream().filter(criteria::matches).collect(Collectors.toCollection(ArrayList::new)));
	}

	public DTORouteCheckInCounts getTabsCountsForRouteCheckInScreen(long routeControlId, String routeCode) {
		List<RouteTransaction> pending = transactionsOf(routeControlId).stream().filter(rt -> rt.getApprovalStatus() == 0).collect(Collectors.toList());
		DTORouteCheckInCounts counts = new DTORouteCheckInCounts();
		counts.setNoOfStops((int) stopsOf(routeControlId).stream().filter(s -> s.getCountPendingInvoiceLineTransactions() > 0).count());
		counts.setNoOfInvoiceAdjustments((int) pending.stream().filter(rt -> AppServerStore.category(rt) == 1).count());
		counts.setNoOfOrders((int) pending.stream().filter(rt -> AppServerStore.category(rt) == 2).count());
		counts.setNoOfContractAdjustments((int) pending.stream().filter(rt -> AppServerStore.category(rt) == 4).count());
		return counts;
	}

	public boolean isSettlementNotStarted(long routeControlId) throws ServerArchipelException {
		return routeControl(routeControlId).getSettlementstatus() == 0;
	}

	public Map<Long, List<ReasonCode>> getReasonCodesForSpecificRouteTransactionTypes(List<Long> routeTransactionTypeIds) throws ServerArchipelException {
		Map<Long, List<ReasonCode>> map = new HashMap<>();
		for (RouteTransactionType type : AppServerStore.all(RouteTransactionType.class)) {
			if (routeTransactionTypeIds.contains(type.getID())) {
				map.put(type.getID(), type.getRouteTransTypeReasonCodes().stream().map(RouteTransTypeReasonCode::getReasonCode).collect(Collectors.toList()));
			}
		}
		return AppServerStore.copy((HashMap<Long, List<ReasonCode>>) map);
	}

	public List<ReasonCode> getBillingAdjustmentReasonCodes() throws ServerArchipelException {
		return AppServerStore.copy(AppServerStore.all(ReasonCode.class).stream().filter(ReasonCode::isBillingAdjustment).collect(Collectors.toCollection(ArrayList::new)));
	}

	public List<ReasonCode> getAdjustmentReasonCodes(boolean billingAdjustment) throws ServerArchipelException {
		return AppServerStore.copy(AppServerStore.all(ReasonCode.class).stream().filter(rc -> rc.isBillingAdjustment() == billingAdjustment).collect(Collectors.toCollection(ArrayList::new)));
	}

	// stores what a dispatcher may change on a transaction: approval, reason code, quantities, amount, rebill
	public void storeAllRouteTransactions(ArrayList<RouteTransaction> routeTransactions) throws ServerArchipelException {
		for (RouteTransaction rt : routeTransactions) {
			RouteTransaction stored = AppServerStore.find(RouteTransaction.class, rt.getID());
			if (stored == null) {
				throw new ServerArchipelException("Route transaction " + rt.getID() + " does not exist");
			}
			stored.setApprovalStatus(rt.getApprovalStatus());
			stored.setReasonCode(rt.getReasonCode() == null ? null : AppServerStore.find(ReasonCode.class, rt.getReasonCode().getID()));
			stored.setNumberValue1(rt.getNumberValue1());
			stored.setNumberValue2(rt.getNumberValue2());
			stored.setDoubleValue1(rt.getDoubleValue1());
			stored.setRebill(rt.isRebill());
		}
		AppServerStore.refreshStops();
	}

	public void markRouteControlExtraInfoFieldReviewed(ReviewCategory category, long routeControlId, boolean reviewed) throws ServerArchipelException {
		RouteControlExtraInfo info = routeControl(routeControlId).getRouteControlExtraInfo();
		switch (category) {
			case INVOICEADJUSTMENTREVIEW:
				info.setInvoiceAdjustmentReview(reviewed);
				break;
			case WEARERMAINTENANCEREVIEW:
				info.setWearerMaintenanceReview(reviewed);
				break;
			case CONTACTSREVIEW:
				info.setContactsReview(reviewed);
				break;
			case SOILCOUNTREVIEW:
				info.setSoilCountReview(reviewed);
				break;
			case ACCOUNTSRECEIVABLEREVIEW:
				info.setAccountsReceivableReview(reviewed);
				break;
		}
	}

	public ArrayList<RouteTransaction> getOrderTransactionsForCheckInScreen(SelectionCriteria criteria) throws ServerArchipelException {
		return AppServerStore.copy(AppServerStore.all(RouteTransaction.class).stream().filter(rt -> AppServerStore.category(rt) == 2 && criteria.matches(rt))
				.collect(Collectors.toCollection(ArrayList::new)));
	}

	public List<RouteTransactionType> loadReasonCodesListForRouteTransactionOrdersAndGarmentScans() throws ServerArchipelException {
		return AppServerStore.copy(AppServerStore.all(RouteTransactionType.class).stream().filter(t -> t.getRouteTransactionCategory().getID() == 2 || t.getRouteTransactionCategory().getID() == 3)
				.collect(Collectors.toCollection(ArrayList::new)));
	}

	public boolean existsInvoiceLineLossAdjustmentTransaction(long stopId, long wearerInventoryId) throws ServerArchipelException {
		return AppServerStore.transactionsOfStop(stopId).stream().anyMatch(rt -> AppServerStore.category(rt) == 1 && rt.getApprovalStatus() != 2
				&& rt.getWearerInventory() != null && rt.getWearerInventory().getID() == wearerInventoryId);
	}

	public ArrayList<DTOServiceRouteTransaction> getServiceTransactionsForCheckInScreen(SelectionCriteria criteria) throws ServerArchipelException {
		return AppServerStore.copy(AppServerStore.all(DTOServiceRouteTransaction.class).stream().filter(criteria::matches).collect(Collectors.toCollection(ArrayList::new)));
	}

	public void changeVisitStatusForStop(Stop stop, boolean unableToDeliver, ReasonCode reasonCode, long routeControlId, boolean rejectRTWearerMaintenance) throws ServerArchipelException {
		Stop stored = AppServerStore.find(Stop.class, stop.getID());
		stored.setReasonCode(unableToDeliver && reasonCode != null ? AppServerStore.find(ReasonCode.class, reasonCode.getID()) : null);
		if (rejectRTWearerMaintenance) {
			pendingWearerMaintenance(stop.getID()).forEach(rt -> rt.setApprovalStatus(2));
		}
		AppServerStore.refreshStops();
	}

	public List<DTONumber> getDTOCountsOfRouteTransactionsToBeCancelledList(long stopId) throws ServerArchipelException {
		Map<String, Long> counts = pendingWearerMaintenance(stopId).stream()
				.collect(Collectors.groupingBy(rt -> rt.getRouteTransactionType().getFactoryDescription(), LinkedHashMap::new, Collectors.counting()));
		List<DTONumber> rows = new ArrayList<>();
		counts.forEach((description, number) -> {
			DTONumber row = new DTONumber();
			row.setDescription(description);
			row.setNumber(number);
			rows.add(row);
		});
		return rows;
	}

	public Long getMinutesInProgressForActiveFinalization(long routeControlId) throws ServerArchipelException {
		RouteControl rc = routeControl(routeControlId);
		return rc.getFinalizationStart() == null ? null : (System.currentTimeMillis() - rc.getFinalizationStart().getTime()) / 60000;
	}

	public void updateRouteTransactionWithNewRouteControlForUndeliverableStop(long stopId, long newRouteControlId) throws ServerArchipelException {
		RouteControl newRc = routeControl(newRouteControlId);
		AppServerStore.transactionsOfStop(stopId).forEach(rt -> rt.setRouteControl(newRc));
		DTORoute route = new DTORoute();
		route.setRouteControlId(newRc.getID());
		route.setNumber(newRc.getRoute().getRouteNumber());
		route.setRouteCode(newRc.getRoute().getRouteCode());
		route.setDescription(newRc.getRoute().getDescription());
		AppServerStore.find(Stop.class, stopId).setManualRouteSelectedInRouteCheckInForUndeliveredStop(route);
	}

	public List<DTOInvoiceWithSignature> getInvoicesWithSignaturePerStop(long stopId) throws ServerArchipelException {
		List<DTOInvoiceWithSignature> invoices = new ArrayList<>();
		for (InvoiceHeader ih : AppServerStore.find(Stop.class, stopId).getInvoiceHeaders()) {
			DTOInvoiceWithSignature dto = new DTOInvoiceWithSignature();
			dto.setID(ih.getID());
			dto.setInvoiceNumber(ih.getInvoiceNumber());
			dto.setSignature(ih.getSignature());
			dto.setPersonIdentification(ih.getSignedBy());
			invoices.add(dto);
		}
		return AppServerStore.copy((ArrayList<DTOInvoiceWithSignature>) invoices);
	}

	public List<DTOInvoiceHeaderForInvoiceAdj> getInvoiceHeaderForInvoiceAdjustmentsFromWebX(long routeControlId) throws ServerArchipelException {
		List<DTOInvoiceHeaderForInvoiceAdj> invoices = new ArrayList<>();
		for (Stop stop : stopsOf(routeControlId)) {
			for (InvoiceHeader ih : stop.getInvoiceHeaders()) {
				DTOInvoiceHeaderForInvoiceAdj dto = new DTOInvoiceHeaderForInvoiceAdj();
				dto.setID(ih.getID());
				dto.setInvoiceNumber(ih.getInvoiceNumber());
				dto.setInvoiceType(ih.getInvoiceType());
				dto.setOriginalInvoiceDate(ih.getOriginalInvoiceDate());
				dto.setPrebillAmount(AppServerStore.linesOfInvoice(ih.getID()).stream().mapToDouble(InvoiceLine::getAmount).sum());
				dto.setPayThisAmount(getInvoiceHeaderPayThisAmount(ih.getID()));
				invoices.add(dto);
			}
		}
		return invoices;
	}

	// one row per line, with its adjustment transactions; an adjustment not linked to a line makes a row of its own
	public List<DTOInvoiceLineForInvoiceAdj> getInvoiceLinesForInvoiceAdjustmentsFromWebX(long invoiceHeaderId) throws ServerArchipelException {
		List<RouteTransaction> adjustments = AppServerStore.all(RouteTransaction.class).stream()
				.filter(rt -> AppServerStore.category(rt) == 1 && rt.getInvoiceHeader() != null && rt.getInvoiceHeader().getID() == invoiceHeaderId).collect(Collectors.toList());
		List<DTOInvoiceLineForInvoiceAdj> lines = new ArrayList<>();
		for (InvoiceLine il : AppServerStore.linesOfInvoice(invoiceHeaderId)) {
			lines.add(invoiceLine(il, adjustments.stream().filter(rt -> rt.getInvoiceLine() != null && rt.getInvoiceLine().getID() == il.getID()).collect(Collectors.toList())));
		}
		adjustments.stream().filter(rt -> !rt.isRouteTransactionLinkedToExistingInvoiceLine()).forEach(rt -> lines.add(invoiceLine(rt.getInvoiceLine(), List.of(rt))));
		return lines;
	}

	private static DTOInvoiceLineForInvoiceAdj invoiceLine(InvoiceLine il, List<RouteTransaction> adjustments) {
		DTOInvoiceLineForInvoiceAdj line = new DTOInvoiceLineForInvoiceAdj();
		line.setID(il.getID());
		line.setLineNumber(il.getLineNumber());
		line.setInvoiceLineTypeId(il.getInvoiceLineType().getID());
		line.setInvoiceLineTypeDesc(il.getInvoiceLineType().getDescription(null).getDescription());
		line.setBilledQty(il.getBilledQty());
		line.setAmount(il.getAmount());
		line.setRouteTransactionLinkedToExistingInvoiceLine(il.getID() > 0);
		if (il instanceof InvoiceLineProduct) {
			InvoiceLineProduct ilp = (InvoiceLineProduct) il;
			line.setDeliveredQty(ilp.getDeliveredQty());
			line.setWearerNumber(ilp.getWearerEmployment() != null ? ilp.getWearerEmployment().getWearer().getWearerNumber() : 0);
			line.setWearerName(ilp.getWearerEmployment() != null ? ilp.getWearerEmployment().getWearer().getFullName() : ilp.getSalesWearerName());
		}
		if (!adjustments.isEmpty()) {
			RouteTransaction last = adjustments.get(adjustments.size() - 1);
			line.setRouteTransactionId(last.getID());
			line.setMobileDeviceId(last.getMobileDevice() != null ? last.getMobileDevice().getID() : 0);
			line.setSystemUserID(last.getSystemUserID());
			line.setAdjustedQty(adjustments.stream().mapToLong(RouteTransaction::getNumberValue1).sum());
			line.setAdjustedDeliveredQty(adjustments.stream().mapToLong(RouteTransaction::getNumberValue2).sum());
			line.setAdjustedAmount(adjustments.stream().mapToDouble(RouteTransaction::getDoubleValue1).sum());
			line.setApprovalStatus(adjustments.stream().map(rt -> String.valueOf(rt.getApprovalStatus())).collect(Collectors.joining(",")));
			line.setRtReasonCodeDescr(adjustments.stream().map(rt -> rt.getReasonCode() == null ? "" : rt.getReasonCode().getDescription(null).getDescription())
					.collect(Collectors.joining(",")));
		}
		return line;
	}

	// the invoice's lines plus its adjustments not rejected
	public double getInvoiceHeaderPayThisAmount(long invoiceHeaderId) throws ServerArchipelException {
		return AppServerStore.linesOfInvoice(invoiceHeaderId).stream().mapToDouble(InvoiceLine::getAmount).sum()
				+ adjustmentsOfInvoice(invoiceHeaderId).stream().mapToDouble(RouteTransaction::getDoubleValue1).sum();
	}

	public void createRouteTransactionFromWebX(RouteTransaction rt, long parentRouteTransactionId) throws ServerArchipelException {
		RouteTransaction created = new RouteTransaction();
		created.setRouteTransactionType(AppServerStore.find(RouteTransactionType.class, rt.getRouteTransactionType().getID()));
		created.setRouteControl(routeControl(rt.getRouteControl().getID()));
		created.setStop(AppServerStore.find(Stop.class, rt.getStop().getID()));
		created.setInvoiceHeader(AppServerStore.find(InvoiceHeader.class, rt.getInvoiceHeader().getID()));
		created.setInvoiceLine(rt.getInvoiceLine() == null ? null : AppServerStore.find(InvoiceLine.class, rt.getInvoiceLine().getID()));
		RouteTransaction parent = AppServerStore.find(RouteTransaction.class, parentRouteTransactionId);
		created.setNumberValue9(parent != null ? parent.getNumberValue9() : rt.getNumberValue9());
		created.setNumberValue10(rt.getNumberValue10());
		created.setStringValue9(rt.getStringValue9());
		created.setSystemUserID(rt.getSystemUserID());
		AppServerStore.add(created);
		ArrayList<RouteTransaction> values = new ArrayList<>();
		rt.setID(created.getID());
		values.add(rt);
		storeAllRouteTransactions(values);
	}

	public void storeRouteTransactionFromWebX(RouteTransaction rt, long parentRouteTransactionId) throws ServerArchipelException {
		ArrayList<RouteTransaction> values = new ArrayList<>();
		values.add(rt);
		storeAllRouteTransactions(values);
	}

	// one adjustment per line of the invoice that brings it to zero
	public void processAdjustAllTo0(RouteTransaction rt) throws ServerArchipelException {
		for (InvoiceLine il : AppServerStore.linesOfInvoice(rt.getInvoiceHeader().getID())) {
			List<RouteTransaction> lineAdjustments = adjustmentsOfInvoice(il.getInvoiceHeader().getID()).stream()
					.filter(a -> a.getInvoiceLine() != null && a.getInvoiceLine().getID() == il.getID()).collect(Collectors.toList());
			RouteTransaction adjustment = new RouteTransaction();
			adjustment.setRouteTransactionType(AppServerStore.find(RouteTransactionType.class, 701L));
			adjustment.setRouteControl(routeControl(rt.getRouteControl().getID()));
			adjustment.setStop(AppServerStore.find(Stop.class, rt.getStop().getID()));
			adjustment.setInvoiceHeader(il.getInvoiceHeader());
			adjustment.setInvoiceLine(il);
			adjustment.setNumberValue1(-il.getBilledQty() - lineAdjustments.stream().mapToLong(RouteTransaction::getNumberValue1).sum());
			adjustment.setNumberValue2(il instanceof InvoiceLineProduct ? -((InvoiceLineProduct) il).getDeliveredQty() - lineAdjustments.stream().mapToLong(RouteTransaction::getNumberValue2).sum() : 0);
			adjustment.setDoubleValue1(-il.getAmount() - lineAdjustments.stream().mapToDouble(RouteTransaction::getDoubleValue1).sum());
			adjustment.setNumberValue10(707L);
			adjustment.setReasonCode(AppServerStore.find(ReasonCode.class, rt.getReasonCode().getID()));
			adjustment.setRebill(rt.isRebill());
			adjustment.setApprovalStatus(1);
			adjustment.setSystemUserID(rt.getSystemUserID());
			AppServerStore.add(adjustment);
		}
		AppServerStore.refreshStops();
	}

	private static List<RouteTransaction> adjustmentsOfInvoice(long invoiceHeaderId) {
		return AppServerStore.all(RouteTransaction.class).stream().filter(rt -> AppServerStore.category(rt) == 1 && rt.getApprovalStatus() != 2
				&& rt.getInvoiceHeader() != null && rt.getInvoiceHeader().getID() == invoiceHeaderId).collect(Collectors.toList());
	}

	private static List<RouteTransaction> pendingWearerMaintenance(long stopId) {
		return AppServerStore.transactionsOfStop(stopId).stream().filter(rt -> AppServerStore.category(rt) == 2 && rt.getApprovalStatus() == 0).collect(Collectors.toList());
	}

	static List<RouteTransaction> transactionsOf(long routeControlId) {
		return AppServerStore.all(RouteTransaction.class).stream().filter(rt -> rt.getRouteControl().getID() == routeControlId).collect(Collectors.toList());
	}

	static List<Stop> stopsOf(long routeControlId) {
		return AppServerStore.all(Stop.class).stream().filter(s -> s.getRouteControl().getID() == routeControlId).collect(Collectors.toList());
	}

	static RouteControl routeControl(long routeControlId) throws ServerArchipelException {
		RouteControl rc = AppServerStore.find(RouteControl.class, routeControlId);
		if (rc == null) {
			throw new ServerArchipelException("Route control " + routeControlId + " does not exist");
		}
		return rc;
	}
}
