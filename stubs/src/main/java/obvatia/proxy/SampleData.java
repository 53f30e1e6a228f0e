// Stand-in for the application server: the sample data set its store starts with.
package obvatia.proxy;

import obvatia.bl.CodedObject;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.InvoiceLine;
import obvatia.bl.billing.InvoiceLineProduct;
import obvatia.bl.billing.InvoiceLineType;
import obvatia.bl.billing.InvoiceLineVarious;
import obvatia.bl.billing.Plpc;
import obvatia.bl.billing.Route;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlExtraInfo;
import obvatia.bl.billing.RouteTransTypeReasonCode;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionCategory;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.billing.Signature;
import obvatia.bl.billing.Stop;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.bl.customer.Wearer;
import obvatia.bl.customer.WearerEmployment;
import obvatia.bl.garment.FinishingMethod;
import obvatia.bl.garment.MobileDevice;
import obvatia.bl.garment.Product;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.garment.SizeDefinition;
import obvatia.bl.garment.WearerInventory;
import obvatia.bl.plant.DistrictPlant;
import obvatia.bl.plant.Employee;
import obvatia.dto.billing.DTOServiceRouteTransaction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.imageio.ImageIO;

class SampleData {

	private static final Date DRIVING_DATE = Date.from(LocalDate.of(2026, 12, 10).atStartOfDay(ZoneId.systemDefault()).toInstant());

	static void fill() {
		AppServerStore.addSystemUser(1, "dispatcher");
		AppServerStore.addSystemUser(2, "driver.n1");

		RouteTransactionCategory adjustments = category(1, "Invoice adjustments", true);
		RouteTransactionCategory wearerMaintenance = category(2, "Wearer maintenance", true);
		RouteTransactionCategory garmentScans = category(3, "Garment scans", false);
		category(4, "Contract adjustments", true);

		reasonCode(1, "CLO", "Customer closed", 1, 0, false);
		reasonCode(2, "CAN", "Cancel delivery, move invoice", 1, 4, false);
		reasonCode(3, "DMG", "Damaged garment", 0, 0, true);
		reasonCode(4, "PRC", "Price correction", 0, 0, true);
		reasonCode(5, "QTY", "Quantity correction", 0, 0, true);
		reasonCode(6, "SIZ", "Size change", 0, 0, false);
		reasonCode(7, "LOS", "Lost garment", 0, 0, false);
		reasonCode(8, "NEW", "New wearer", 0, 0, false);

		type(701, "Invoice line adjustment", adjustments, true, 3, 4, 5);
		type(702, "Invoice line credit", adjustments, true, 4);
		type(703, "Zero adjust", adjustments, true, 5);
		type(704, "Returned adjust", adjustments, true, 5);
		type(705, "Loss adjust", adjustments, true);
		type(706, "Size change adjust", adjustments, false);
		type(707, "Full credit", adjustments, true, 4);
		type(300, "Add garment", wearerMaintenance, true, 8);
		type(301, "Remove wearer", wearerMaintenance, true, 7);
		type(303, "Decrease garments", wearerMaintenance, true, 7, 3);
		type(306, "Remove garments", wearerMaintenance, true, 7);
		type(308, "Lost garments", wearerMaintenance, false, 7);
		type(313, "Size change", wearerMaintenance, true, 6);
		type(314, "Wearer inventory remark", wearerMaintenance, true);
		type(350, "Wearer transfer", wearerMaintenance, true);
		type(360, "One-off order", wearerMaintenance, true);
		type(801, "Modify wearer inventory", wearerMaintenance, true, 6);
		type(805, "Garment replacement", wearerMaintenance, true, 3);
		type(806, "Garment loss", garmentScans, false, 7);

		Employee manager = employee(11, "E100", "Mark Driver");
		DistrictPlant district = new DistrictPlant();
		district.setID(13);
		district.setEmployee(employee(12, "E200", "Dana District"));
		RouteControl north = routeControl(31, route(21, 10, "North City", "N1", manager, district), 0, 2);
		RouteControl suburbs = routeControl(32, route(22, 11, "North Suburbs", "N1", manager, district), 0, 1);
		RouteControl south = routeControl(33, route(23, 20, "South Industrial", "S1", null, district), 0, 1);
		south.setFinalizationStart(new Date(System.currentTimeMillis() - 15 * 60000L));
		RouteControl west = routeControl(34, route(24, 30, "West Hills", "W1", manager, district), 3, 3);

		Customer acme = customer(51, "C1001", "Acme Foods");
		Customer garage = customer(52, "C1002", "Bright Garage");
		Customer hospital = customer(53, "C1003", "City Hospital");
		Customer hotel = customer(54, "C1004", "Delta Hotel");
		DeliveryPoint entrance = deliveryPoint(61, "DP1", "Main entrance");
		DeliveryPoint workshop = deliveryPoint(62, "DP2", "Workshop");
		DeliveryPoint kitchen = deliveryPoint(63, "DP3", "Kitchen");
		ReasonCode cancelDelivery = AppServerStore.find(ReasonCode.class, 2);

		Stop s71 = stop(71, north, acme, entrance, 0, 1, 2, 1, true, null);
		Stop s72 = stop(72, north, garage, workshop, 0, 2, 1, 0, false, null);
		Stop s73 = stop(73, north, hospital, kitchen, 3, 3, 2, 2, true, cancelDelivery);
		stop(74, north, hotel, entrance, 2, 4, 2, 1, false, null);
		stop(75, north, acme, entrance, 1, 1, 2, 1, false, null);
		stop(76, north, garage, workshop, 4, 1, 1, 0, false, null);
		Stop s77 = stop(77, suburbs, hospital, kitchen, 0, 1, 2, 1, true, null);
		Stop s78 = stop(78, suburbs, hotel, entrance, 0, 1, 2, 1, true, cancelDelivery);
		Stop s79 = stop(79, south, acme, entrance, 0, 1, 1, 0, true, null);
		stop(80, west, garage, workshop, 0, 1, 2, 1, true, null);
		Stop s81 = stop(81, north, hotel, kitchen, 0, 1, 2, 1, true, cancelDelivery);
		s71.setCashCollected(12.0);
		s72.setLossAndRuinAmnt(4.5);

		InvoiceHeader ih81 = invoice(81, s71, 9001, 1, "PO-100", "J. Smith");
		InvoiceHeader ih82 = invoice(82, s71, 9002, 4, "PO-100", null);
		InvoiceHeader ih83 = invoice(83, s72, 9003, 2, "PO-200", "A. Brown");
		InvoiceHeader ih84 = invoice(84, s72, 9004, 1, "PO-201", null);
		InvoiceHeader ih85 = invoice(85, s73, 9005, 1, "PO-300", "K. Green");
		InvoiceHeader ih86 = invoice(86, s77, 9006, 1, "PO-400", "L. White");
		InvoiceHeader ih87 = invoice(87, s78, 9007, 1, "PO-500", null);
		InvoiceHeader ih88 = invoice(88, s79, 9008, 1, "PO-600", null);
		InvoiceHeader ih89 = invoice(89, s81, 9009, 1, "PO-700", null);

		InvoiceLineType rental = lineType(1, "Rental", true);
		InvoiceLineType sales = lineType(2, "Sales", true);
		InvoiceLineType tax = lineType(9, "Tax", false);
		InvoiceLineType surcharge = lineType(16, "Surcharge percentage", false);
		lineType(17, "Delivery fee", false);
		InvoiceLineType energy = lineType(18, "Energy surcharge", false);

		Wearer anna = wearer(91, 5001, "Anna Lopez", 'F', null);
		Wearer ben = wearer(92, 5002, "Ben Carter", 'M', null);
		Wearer sam = wearer(93, 5003, "Sam Reed", 'S', "Agender");
		Wearer alex = wearer(94, 5004, "Alex Kim", 'X', null);
		WearerEmployment annaAtAcme = employment(95, anna);
		WearerEmployment benAtGarage = employment(96, ben);
		Product shirt = coded(new Product(), 101, "SHIRT-W", "Work shirt");
		Product trousers = coded(new Product(), 102, "TROUS-C", "Cargo trousers");
		Product coat = coded(new Product(), 103, "COAT-L", "Lab coat");
		SizeDefinition medium = coded(new SizeDefinition(), 111, "M", "Medium");
		SizeDefinition large = coded(new SizeDefinition(), 112, "L", "Large");
		SizeDefinition extraLarge = coded(new SizeDefinition(), 113, "XL", "Extra large");
		FinishingMethod folded = coded(new FinishingMethod(), 121, "FOLD", "Folded");
		FinishingMethod hanger = coded(new FinishingMethod(), 122, "HANG", "On hanger");
		WearerInventory annaShirts = wearerInventory(131, shirt, medium);
		WearerInventory benTrousers = wearerInventory(132, trousers, large);
		Plpc coatsXL = plpc(141, coat, extraLarge);
		Plpc shirtsL = plpc(142, shirt, large);
		MobileDevice device = new MobileDevice();
		device.setID(151);
		device.setCode("RA-01");

		InvoiceLine il161 = productLine(161, ih81, 1, rental, annaAtAcme, null, medium, folded, 10, 10, 25.0, 1);
		InvoiceLine il162 = productLine(162, ih81, 2, rental, null, "Pool stock", large, hanger, 20, 18, 40.0, 2);
		InvoiceLine il163 = variousLine(163, ih81, 3, tax, 6.5, 0);
		InvoiceLine il164 = variousLine(164, ih81, 4, surcharge, 2.5, 5.0);
		productLine(174, ih81, 5, rental, annaAtAcme, null, large, folded, 6, 6, 18.0, 1);
		InvoiceLine il165 = productLine(165, ih82, 1, sales, benAtGarage, null, large, folded, 2, 2, 30.0, 3);
		InvoiceLine il166 = productLine(166, ih83, 1, rental, benAtGarage, null, large, hanger, 5, 5, 12.5, 1);
		InvoiceLine il167 = productLine(167, ih84, 1, rental, null, "Spare", medium, folded, 8, 8, 16.0, 4);
		InvoiceLine il168 = variousLine(168, ih84, 2, energy, 1.2, 0);
		productLine(169, ih85, 1, rental, annaAtAcme, null, medium, folded, 6, 6, 15.0, 1);
		InvoiceLine il170 = productLine(170, ih86, 1, rental, null, "Pool stock", large, hanger, 4, 4, 10.0, 1);
		productLine(171, ih87, 1, rental, null, "Pool stock", large, hanger, 3, 3, 9.0, 1);
		productLine(172, ih88, 1, sales, null, "Counter sale", medium, folded, 2, 2, 5.0, 5);
		productLine(173, ih89, 1, rental, null, "Pool stock", medium, folded, 4, 4, 8.0, 1);
		InvoiceLineProduct notLinked = new InvoiceLineProduct();
		notLinked.setInvoiceLineType(rental);
		notLinked.setInvoiceHeader(ih83);
		notLinked.setExtend(true);

		RouteTransaction rt = adjustment(201, 701, s71, il161, -2, -2, -5.0, 0, 3);
		rt.setWearerInventory(annaShirts);
		rt = adjustment(202, 702, s71, il162, -20, -18, -40.0, 1, 4);
		rt.setMobileDevice(device);
		rt.setSystemUserID(2);
		adjustment(203, 703, s72, il166, 0, 0, 0, 0, 5).setNumberValue9(77);
		adjustment(204, 704, s72, il166, -1, -1, -2.5, 0, 5).setNumberValue9(77);
		adjustment(205, 705, s72, notLinked, 1, 1, 2.5, 0, 7).setNumberValue9(77);
		adjustment(206, 706, s72, il167, 0, 0, 0, 2, 6);
		adjustment(207, 707, s72, il168, 0, 0, -1.2, 1, 4).setNumberValue10(707);
		adjustment(208, 701, s71, il165, 0, 0, -3.0, 0, 4);
		adjustment(209, 701, s71, il163, 0, 0, -0.5, 0, 4);
		adjustment(210, 701, s71, il164, 0, 0, -0.25, 0, 4);
		adjustment(211, 701, s77, il170, -1, -1, -2.5, 0, 5);

		order(301, 301, s71, ben, null, shirtsL, 1, 0, 7);
		order(302, 303, s71, anna, annaShirts, shirtsL, 2, 0, 7);
		RouteTransaction newStarter = order(303, 300, s72, null, null, coatsXL, 1, 0, 8);
		newStarter.setStringValue7("New starter");
		newStarter.setNumberValue9(4);
		order(304, 350, s72, sam, null, coatsXL, 1, 0, 0).setStringValue1("To route 20");
		order(305, 801, s71, alex, benTrousers, null, 1, 1, 6);
		order(306, 308, s72, anna, null, shirtsL, 1, 0, 7);
		order(307, 360, s73, ben, null, coatsXL, 3, 0, 0);
		order(308, 805, s71, anna, annaShirts, null, 1, 2, 3);
		order(309, 314, s72, ben, null, shirtsL, 1, 0, 0).setStringValue7("Name tag");
		order(310, 306, s77, anna, annaShirts, shirtsL, 2, 0, 7);

		service(401, north, acme, "MAT-01", "Entrance mat", "Exchange", "Done");
		service(402, north, garage, "DISP-02", "Soap dispenser", "Refill", "Not done");
		service(403, suburbs, hospital, "MOP-03", "Floor mop", "Exchange", "Done");
	}

	private static RouteTransactionCategory category(long id, String description, boolean showTab) {
		RouteTransactionCategory category = new RouteTransactionCategory();
		category.setID(id);
		category.setDescription(description);
		category.setShowTab_YN(showTab);
		AppServerStore.add(category);
		return category;
	}

	private static void reasonCode(long id, String code, String description, int invoiceAdjustment, int cancelInvoice, boolean billingAdjustment) {
		ReasonCode reasonCode = new ReasonCode(id);
		reasonCode.setCode(code);
		reasonCode.setDescription(description);
		reasonCode.setInvoiceAdjustment(invoiceAdjustment);
		reasonCode.setCancelInvoice(cancelInvoice);
		reasonCode.setBillingAdjustment(billingAdjustment);
		AppServerStore.add(reasonCode);
	}

	private static void type(long id, String description, RouteTransactionCategory category, boolean approveManually, long... reasonCodeIds) {
		RouteTransactionType type = new RouteTransactionType();
		type.setID(id);
		type.setFactoryDescription(description);
		type.setRouteTransactionCategory(category);
		type.setApproveManually_YN(approveManually);
		for (long reasonCodeId : reasonCodeIds) {
			RouteTransTypeReasonCode link = new RouteTransTypeReasonCode();
			link.setID(id * 100 + reasonCodeId);
			link.setReasonCode(AppServerStore.find(ReasonCode.class, reasonCodeId));
			type.getRouteTransTypeReasonCodes().add(link);
		}
		AppServerStore.add(type);
	}

	private static Employee employee(long id, String number, String name) {
		Employee employee = new Employee();
		employee.setID(id);
		employee.setEmployeeNumber(number);
		employee.setName(name);
		return employee;
	}

	private static Route route(long id, int number, String description, String code, Employee manager, DistrictPlant district) {
		Route route = new Route();
		route.setID(id);
		route.setRouteNumber(number);
		route.setDescription(description);
		route.setRouteCode(code);
		route.setRouteManager(manager);
		route.setDistrictPlant(district);
		return route;
	}

	private static RouteControl routeControl(long id, Route route, int settlementStatus, int pocketPCStatus) {
		RouteControl rc = new RouteControl();
		rc.setID(id);
		rc.setRoute(route);
		rc.setDrivingDate(DRIVING_DATE);
		rc.setSettlementstatus(settlementStatus);
		rc.setPocketPCStatus(pocketPCStatus);
		RouteControlExtraInfo info = new RouteControlExtraInfo();
		info.setID(id + 10);
		rc.setRouteControlExtraInfo(info);
		AppServerStore.add(rc);
		return rc;
	}

	private static Customer customer(long id, String number, String name) {
		Customer customer = new Customer();
		customer.setID(id);
		customer.setNumber(number);
		customer.setName(name);
		return customer;
	}

	private static DeliveryPoint deliveryPoint(long id, String code, String description) {
		DeliveryPoint deliveryPoint = new DeliveryPoint();
		deliveryPoint.setID(id);
		deliveryPoint.setCode(code);
		deliveryPoint.setDescription(description);
		return deliveryPoint;
	}

	private static Stop stop(long id, RouteControl rc, Customer customer, DeliveryPoint deliveryPoint, int status, int stopType, int paymentMethod,
			int chargeDeliveryFee, boolean visited, ReasonCode reasonCode) {
		Stop stop = new Stop();
		stop.setID(id);
		stop.setRouteControl(rc);
		stop.setCustomer(customer);
		stop.setDeliveryPoint(deliveryPoint);
		stop.setStatus(status);
		stop.setStopType(stopType);
		stop.setPaymentMethod(paymentMethod);
		stop.setChargeDeliveryFee(chargeDeliveryFee);
		stop.setArrivalTime(visited ? new Date(DRIVING_DATE.getTime() + (8 * 60 + id) * 60000L) : null);
		stop.setReasonCode(reasonCode);
		AppServerStore.add(stop);
		return stop;
	}

	private static InvoiceHeader invoice(long id, Stop stop, long number, int invoiceType, String purchaseOrder, String signedBy) {
		InvoiceHeader ih = new InvoiceHeader();
		ih.setID(id);
		ih.setStop(stop);
		ih.setInvoiceNumber(number);
		ih.setInvoiceType(invoiceType);
		ih.setDummyPurchaseOrder(purchaseOrder);
		ih.setInvoiceDate(DRIVING_DATE);
		ih.setOriginalInvoiceDate(new Date(DRIVING_DATE.getTime() - 86400000L));
		if (signedBy != null) {
			Signature signature = new Signature();
			signature.setInternalImageData(signatureImage(signedBy));
			ih.setSignature(signature);
			ih.setSignedBy(signedBy);
		}
		stop.getInvoiceHeaders().add(ih);
		AppServerStore.add(ih);
		return ih;
	}

	private static byte[] signatureImage(String signedBy) {
		BufferedImage image = new BufferedImage(160, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, 160, 40);
		graphics.setColor(Color.BLUE);
		graphics.drawString(signedBy, 10, 25);
		graphics.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", bytes);
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
		return bytes.toByteArray();
	}

	private static InvoiceLineType lineType(long id, String description, boolean rebillAdjustment) {
		InvoiceLineType type = new InvoiceLineType();
		type.setID(id);
		type.setDescription(description);
		type.setRebillAdjustment(rebillAdjustment);
		return type;
	}

	private static Wearer wearer(long id, long number, String name, char sex, String myGender) {
		Wearer wearer = new Wearer();
		wearer.setID(id);
		wearer.setWearerNumber(number);
		wearer.setFullName(name);
		wearer.setSex(sex);
		wearer.setMyGender(myGender);
		return wearer;
	}

	private static WearerEmployment employment(long id, Wearer wearer) {
		WearerEmployment employment = new WearerEmployment();
		employment.setID(id);
		employment.setWearer(wearer);
		return employment;
	}

	private static <T extends CodedObject> T coded(T object, long id, String code, String description) {
		object.setID(id);
		object.setCode(code);
		object.setDescription(description);
		return object;
	}

	private static WearerInventory wearerInventory(long id, Product product, SizeDefinition size) {
		WearerInventory inventory = new WearerInventory();
		inventory.setID(id);
		inventory.setProduct(product);
		inventory.setSizeDefinition(size);
		return inventory;
	}

	private static Plpc plpc(long id, Product product, SizeDefinition size) {
		Plpc plpc = new Plpc();
		plpc.setID(id);
		plpc.setProduct(product);
		plpc.setSizeDefinition(size);
		return plpc;
	}

	private static InvoiceLine productLine(long id, InvoiceHeader ih, int lineNumber, InvoiceLineType type, WearerEmployment employment, String salesWearerName,
			SizeDefinition size, FinishingMethod finishingMethod, long billedQty, long deliveredQty, double amount, int billingMethod) {
		InvoiceLineProduct line = new InvoiceLineProduct();
		line.setWearerEmployment(employment);
		line.setSalesWearerName(salesWearerName);
		line.setSizeDefinition(size);
		line.setFinishingMethod(finishingMethod);
		line.setBilledQty(billedQty);
		line.setDeliveredQty(deliveredQty);
		line.setBillingMethod(billingMethod);
		return line(line, id, ih, lineNumber, type, amount);
	}

	private static InvoiceLine variousLine(long id, InvoiceHeader ih, int lineNumber, InvoiceLineType type, double amount, double percentage) {
		InvoiceLineVarious line = new InvoiceLineVarious();
		line.setPercentage(percentage);
		return line(line, id, ih, lineNumber, type, amount);
	}

	private static InvoiceLine line(InvoiceLine line, long id, InvoiceHeader ih, int lineNumber, InvoiceLineType type, double amount) {
		line.setID(id);
		line.setInvoiceHeader(ih);
		line.setLineNumber(lineNumber);
		line.setInvoiceLineType(type);
		line.setAmount(amount);
		line.setExtend(true);
		AppServerStore.add(line);
		return line;
	}

	private static RouteTransaction transaction(long id, long typeId, Stop stop, int approvalStatus, long reasonCodeId) {
		RouteTransaction rt = new RouteTransaction();
		rt.setID(id);
		rt.setRouteTransactionType(AppServerStore.find(RouteTransactionType.class, typeId));
		rt.setStop(stop);
		rt.setRouteControl(stop.getRouteControl());
		rt.setApprovalStatus(approvalStatus);
		rt.setReasonCode(AppServerStore.find(ReasonCode.class, reasonCodeId));
		rt.setSystemUserID(1);
		AppServerStore.add(rt);
		return rt;
	}

	private static RouteTransaction adjustment(long id, long typeId, Stop stop, InvoiceLine line, long billedQty, long deliveredQty, double amount,
			int approvalStatus, long reasonCodeId) {
		RouteTransaction rt = transaction(id, typeId, stop, approvalStatus, reasonCodeId);
		rt.setInvoiceLine(line);
		rt.setInvoiceHeader(line.getInvoiceHeader());
		rt.setNumberValue1(billedQty);
		rt.setNumberValue2(deliveredQty);
		rt.setDoubleValue1(amount);
		return rt;
	}

	private static RouteTransaction order(long id, long typeId, Stop stop, Wearer wearer, WearerInventory inventory, Plpc plpc, long quantity,
			int approvalStatus, long reasonCodeId) {
		RouteTransaction rt = transaction(id, typeId, stop, approvalStatus, reasonCodeId);
		rt.setWearer(wearer);
		rt.setWearerInventory(inventory);
		rt.setPlpc(plpc);
		rt.setNumberValue1(quantity);
		return rt;
	}

	private static void service(long id, RouteControl rc, Customer customer, String itemCode, String itemDescription, String serviceType, String status) {
		DTOServiceRouteTransaction service = new DTOServiceRouteTransaction();
		service.setID(id);
		service.setRouteControlId(rc.getID());
		service.setCustomerNumber(customer.getNumber());
		service.setCustomerName(customer.getName());
		service.setItemCode(itemCode);
		service.setItemDescription(itemDescription);
		service.setServiceType(serviceType);
		service.setServiceDate(DRIVING_DATE);
		service.setStatus(status);
		AppServerStore.add(service);
	}
}
