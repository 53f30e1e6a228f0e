// Stand-in for the application server: its in-memory store, shared by all sessions and filled with the sample data at start.
package obvatia.proxy;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.InvoiceLine;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.Stop;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AppServerStore {

	private static final List<PersistentObject> OBJECTS = new ArrayList<>();
	private static final Map<Long, String> SYSTEM_USERS = new HashMap<>();
	private static long nextID;

	static {
		reset();
	}

	public static synchronized void reset() {
		OBJECTS.clear();
		SYSTEM_USERS.clear();
		nextID = 100000;
		SampleData.fill();
		refreshStops();
	}

	public static synchronized void add(PersistentObject object) {
		if (object.getID() <= 0) {
			object.setID(nextID++);
		}
		OBJECTS.add(object);
	}

	public static synchronized <T> List<T> all(Class<T> type) {
		return OBJECTS.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	public static <T extends PersistentObject> T find(Class<T> type, long id) {
		return all(type).stream().filter(o -> o.getID() == id).findFirst().orElse(null);
	}

	public static synchronized void addSystemUser(long systemUserID, String name) {
		SYSTEM_USERS.put(systemUserID, name);
	}

	public static synchronized String getSystemUserName(long systemUserID) {
		return SYSTEM_USERS.getOrDefault(systemUserID, "");
	}

	public static long category(RouteTransaction rt) {
		return rt.getRouteTransactionType().getRouteTransactionCategory().getID();
	}

	public static List<RouteTransaction> transactionsOfStop(long stopId) {
		return all(RouteTransaction.class).stream().filter(rt -> rt.getStop() != null && rt.getStop().getID() == stopId).collect(Collectors.toList());
	}

	public static List<InvoiceLine> linesOfInvoice(long invoiceHeaderId) {
		return all(InvoiceLine.class).stream().filter(il -> il.getInvoiceHeader().getID() == invoiceHeaderId).collect(Collectors.toList());
	}

	// what the server answers is a copy, as if it had crossed the wire
	@SuppressWarnings("unchecked")
	public static synchronized <T extends Serializable> T copy(T object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(object);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return (T) in.readObject();
			}
		} catch (IOException | ClassNotFoundException ex) {
			throw new IllegalStateException(ex);
		}
	}

	// the stops' counts and amounts follow their transactions and invoices
	public static synchronized void refreshStops() {
		for (Stop stop : all(Stop.class)) {
			List<RouteTransaction> rts = transactionsOfStop(stop.getID());
			stop.setCountPendingInvoiceLineTransactions((int) rts.stream().filter(rt -> category(rt) == 1 && rt.getApprovalStatus() == 0).count());
			stop.setNoOfTransactionsForApproval((int) rts.stream().filter(rt -> rt.getApprovalStatus() == 0).count());
			stop.setNoOfOrderTransactions((int) rts.stream().filter(rt -> category(rt) == 2).count());
			List<RouteTransaction> adjustments = rts.stream().filter(rt -> category(rt) == 1 && rt.getApprovalStatus() != 2).collect(Collectors.toList());
			stop.setTotalPlusAdjustments(adjustments.stream().mapToDouble(RouteTransaction::getDoubleValue1).filter(v -> v > 0).sum());
			stop.setTotalMinusAdjustments(-adjustments.stream().mapToDouble(RouteTransaction::getDoubleValue1).filter(v -> v < 0).sum());
			double prebilled = 0;
			for (InvoiceHeader ih : stop.getInvoiceHeaders()) {
				prebilled += linesOfInvoice(ih.getID()).stream().mapToDouble(InvoiceLine::getAmount).sum();
			}
			double total = prebilled + stop.getTotalPlusAdjustments() - stop.getTotalMinusAdjustments();
			boolean cod = stop.getPaymentMethod() == 1;
			boolean undelivered = stop.getReasonCode() != null;
			stop.setPrebilledAmountCOD(cod ? prebilled : 0);
			stop.setPrebilledAmountCharge(cod ? 0 : prebilled);
			stop.setTotalAmountCOD(cod ? total : 0);
			stop.setTotalAmountCharge(cod ? 0 : total);
			stop.setTotalAmountUndeliveredCOD(cod && undelivered ? total : 0);
			stop.setTotalAmountUndeliveredCharge(!cod && undelivered ? total : 0);
		}
	}
}
