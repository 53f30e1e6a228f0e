/*
 * Backs the route check-in invoice adjustments grid, whose rows wrap route transactions. Column
 * getters read the row's invoice line and return null or zero when it is not the product or
 * various subtype they need, while the colour and row-class methods pick styles for the page.
 * Edits go through updateChangedRowObjects, which also sets the form-wide changed flag.
 * checkAndUpdateChangedRowObjects first refuses one rebill case, and updateApproveReject copies an
 * approval status across rows that share number value 9, recording them in approveRejectRTChanged
 * until resetDataTable clears it. The same number value 9 grouping decides which rows are
 * highlighted as parent or child.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.InvoiceLine;
import obvatia.bl.billing.InvoiceLineProduct;
import obvatia.bl.billing.InvoiceLineVarious;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.customer.Language;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.billing.DTOCustomerInvoiceAdjustments;
import obvatia.util.ABSCollectionsUtils;
import obvatia.x.controller.billing.routecheckin.RouteCheckInUtils;
import obvatia.x.helper.InvoiceAdjustmentsTableObject;
import obvatia.x.menu.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class InvoiceAdjustmentsForm extends GenericTableForm<InvoiceAdjustmentsTableObject>
{

   /**
    * Colour names handed to the page by the colour getters: red for marked values and black for
    * all others.
    */
   private static final String COLOR_BLACK = "black";

   private static final String COLOR_RED = "red";

   /**
    * Set from the UNFCUSTOM module check in initForm; the other two flags start false and change
    * only through their setters.
    */
   private boolean showAdjustedSpecialChargeLines;
   private boolean showAdjustedTaxLines;
   private boolean showPendingAdjustmentsOnly;
   /**
    * Reason codes keyed by route transaction type ID, supplied through the setter and read by
    * getReasonCodeByRouteTransType; it stays null until set.
    */
   private Map<Long, List<ReasonCode>> routeTransTypeIdReasonCodeMap;
   private int statusApprovedForAll;
   /**
    * Route transactions whose approval status was changed through updateApproveReject. It grows
    * across calls until resetDataTable clears it and is read back through
    * getApproveRejectRTChanged.
    */
   private Set<RouteTransaction> approveRejectRTChanged = new HashSet<>();
   private boolean reviewed;
   private List<DTOCustomerInvoiceAdjustments> customerList;
   private long selectedCustomerId;
   private List<RouteTransaction> allAdjustments;

   @Override
   @PostConstruct
   public void initForm()
   {
      setExportFileName("RouteCheckInInvoiceAdjustments");
      setExportFileTitle("InvoiceAdjustments");
      // Special charge lines are shown by default only when hasModule reports UNFCUSTOM; the page
      // can still change the flag through its setter.
      showAdjustedSpecialChargeLines = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
   }

   @Override
   public void resetDataTable()
   {
      super.resetDataTable();
      // Tracked approval changes belong to the rows being reset, so they are dropped with them;
      // otherwise an old set would carry over into the next load.
      approveRejectRTChanged.clear();
   }

   public boolean isShowAdjustedSpecialChargeLines()
   {
      return showAdjustedSpecialChargeLines;
   }

   public void setShowAdjustedSpecialChargeLines(boolean showAdjustedSpecialChargeLines)
   {
      this.showAdjustedSpecialChargeLines = showAdjustedSpecialChargeLines;
   }

   public boolean isShowAdjustedTaxLines()
   {
      return showAdjustedTaxLines;
   }

   public void setShowAdjustedTaxLines(boolean showAdjustedTaxLines)
   {
      this.showAdjustedTaxLines = showAdjustedTaxLines;
   }

   public boolean isShowPendingAdjustmentsOnly()
   {
      return showPendingAdjustmentsOnly;
   }

   public void setShowPendingAdjustmentsOnly(boolean showPendingAdjustmentsOnly)
   {
      this.showPendingAdjustmentsOnly = showPendingAdjustmentsOnly;
   }

   @Override
   public String getTableFormTitle()
   {
      // Reading the title clears the current selection as a side effect, so each render of the
      // title resets any selected rows.
      this.setSelectedObjects(null);
      return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.grid.title");
   }

   public List<DTOCustomerInvoiceAdjustments> getCustomerList()
   {
      return customerList;
   }

   public void setCustomerList(List<DTOCustomerInvoiceAdjustments> customerList)
   {
      this.customerList = customerList;
   }

   public List<RouteTransaction> getAllAdjustments()
   {
      return allAdjustments;
   }

   public void setAllAdjustments(List<RouteTransaction> allAdjustments)
   {
      this.allAdjustments = allAdjustments;
   }

   public long getSelectedCustomerId()
   {
      return selectedCustomerId;
   }

   public void setSelectedCustomerId(long selectedCustomerId)
   {
      this.selectedCustomerId = selectedCustomerId;
   }

   public String getWearerNumber(RouteTransaction rt)
   {
      // Only product lines with a wearer employment have a wearer number; other line kinds and a
      // missing employment give null.
      if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment() != null)
      {
         return String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment().getWearer().getWearerNumber());
      }

      return null;
   }

   public String getWearerName(RouteTransaction rt)
   {
      InvoiceLine invoiceLine = rt.getInvoiceLine();
      // For product lines the wearer's full name is used when an employment is linked, and
      // otherwise the sales wearer name stored on the line; non-product lines give null.
      if (invoiceLine instanceof InvoiceLineProduct)
      {
         if (((InvoiceLineProduct) invoiceLine).getWearerEmployment() != null)
         {
            return ((InvoiceLineProduct) invoiceLine).getWearerEmployment().getWearer().getFullName();
         }
         else
         {
            return ((InvoiceLineProduct) invoiceLine).getSalesWearerName();
         }
      }

      return null;
   }

   public String calculateReasonCode(RouteTransaction rt)
   {
      // A missing invoice line or line type maps to -1, which passes the type check below, so the
      // reason code is still shown.
      long invoiceLineTypeId = rt.getInvoiceLine() != null && rt.getInvoiceLine().getInvoiceLineType() != null ? rt.getInvoiceLine().getInvoiceLineType().getID() : -1;

      // Lines of invoice line type 17 or 18 never show a reason code, and neither does a
      // transaction without one.
      return invoiceLineTypeId != 18 && invoiceLineTypeId != 17 && rt.getReasonCode() != null ? rt.getReasonCode().getCode() : null;
   }

   public String getSizeCode(RouteTransaction rt)
   {
      if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition() != null)
      {
         return ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition().getCode();
      }

      return null;
   }

   public String getSizeDescription(RouteTransaction rt)
   {
      if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition() != null)
      {
         // The description is taken in the language kept in the HTTP session under
         // currentLanguage.
         return String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition().getDescription((Language) Utils.getHttpSessionAttr("currentLanguage")));
      }

      return null;
   }

   public String getFinishingMethodCode(RouteTransaction rt)
   {
      if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod() != null)
      {
         return ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod().getCode();
      }

      return null;
   }

   public String getFinishingMethodDescription(RouteTransaction rt)
   {
      if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod() != null)
      {
         return String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod().getDescription((Language) Utils.getHttpSessionAttr("currentLanguage")));
      }

      return null;
   }

   public double getPrebilledDeliveredQty(RouteTransaction rt)
   {
      // Only product lines carry a delivered quantity; every other line reports 0.0.
      if (rt.getInvoiceLine() instanceof InvoiceLineProduct)
      {
         return ((InvoiceLineProduct) rt.getInvoiceLine()).getDeliveredQty();
      }

      return 0.0;
   }

   public String getPercentage(RouteTransaction rt)
   {
      // The percentage is read only from various lines; other kinds give null.
      if (rt.getInvoiceLine() instanceof InvoiceLineVarious)
      {
         return String.valueOf((((InvoiceLineVarious) rt.getInvoiceLine()).getPercentage()));
      }

      return null;
   }

   public String getBillingMethod(RouteTransaction rt)
   {
      if (rt.getInvoiceLine() instanceof InvoiceLineProduct)
      {
         return String.valueOf((((InvoiceLineProduct) rt.getInvoiceLine()).getBillingMethod()));
      }

      return null;
   }

   public String getSystemUser(RouteTransaction rt)
   {
      return Utils.getProxy().getSysUserName(rt.getSystemUserID());
   }

   public String getTransactionTypeColor(RouteTransactionType transactionType)
   {
      // Only transactions of type 701 are shown red; a null type stays black.
      if (transactionType != null && (transactionType.getID() == 701))
      {
         return COLOR_RED;
      }
      return COLOR_BLACK;
   }

   public String getAdjustedQuantityColor(long qty)
   {
      // Negative quantities are red, while zero and positive ones are black; for example, -2 gives
      // red and 0 gives black.
      if (qty < 0)
      {
         return COLOR_RED;
      }
      return COLOR_BLACK;
   }

   public String getAdjustmentAmountColor(double qty)
   {
      if (qty < 0.0)
      {
         return COLOR_RED;
      }
      return COLOR_BLACK;
   }

   @Override
   public IWebDialog getLicenseDialogCode()
   {
      return WebXDialog.ROUTE_CHECK_IN;
   }

   public Map<Long, List<ReasonCode>> getRouteTransTypeIdReasonCodeMap()
   {
      return routeTransTypeIdReasonCodeMap;
   }

   public void setRouteTransTypeIdReasonCodeMap(Map<Long, List<ReasonCode>> routeTransTypeIdReasonCodeMap)
   {
      this.routeTransTypeIdReasonCodeMap = routeTransTypeIdReasonCodeMap;
   }

   /**
    * Return the list of reason codes that can be used for a route transaction type
    * @param transactionType the route transaction type, may be null
    */
   public List<ReasonCode> getReasonCodeByRouteTransType(RouteTransactionType transactionType)
   {
      // A null type is looked up as -1; the lookup in the map itself is done by RouteCheckInUtils.
      long transTypeId = transactionType != null ? transactionType.getID() : -1;
      return RouteCheckInUtils.getReasonCodeByRouteTransTypeId(routeTransTypeIdReasonCodeMap, transTypeId);
   }

   /**
    * The values was changed and the line will be marked for update
    */
   @Override
   public void updateChangedRowObjects(InvoiceAdjustmentsTableObject rt)
   {
      super.updateChangedRowObjects(rt);
      // Besides the row bookkeeping done by the superclass, the form-wide flag records that there
      // are unsaved changes.
      this.setValuesChanged(true);
   }

   public void checkAndUpdateChangedRowObjects(InvoiceAdjustmentsTableObject invAdjObj)
   {
      RouteTransaction rt = invAdjObj.getRt();
      // For invoice type 4 with number value 1 equal to zero, the rebill flag is turned back off
      // and an error is shown. The row is then not marked as changed.
      if (rt.getInvoiceHeader().getInvoiceType() == 4 && rt.getNumberValue1() == 0)
      {
         rt.setRebill(false);
         Utils.addErrorMessage("WebClientX_General_Res", "invoiceAdjustments.rebillSalesNoteNoQtyErrorMsg", null);
         return;
      }
      updateChangedRowObjects(invAdjObj);
   }

   public int getStatusApprovedForAll()
   {
      return statusApprovedForAll;
   }

   public void setStatusApprovedForAll(int statusApprovedForAll)
   {
      this.statusApprovedForAll = statusApprovedForAll;
   }

   public boolean isReviewed()
   {
      return reviewed;
   }

   public void setReviewed(boolean reviewed)
   {
      this.reviewed = reviewed;
   }

   public void updateApproveReject(InvoiceAdjustmentsTableObject changedLine)
   {
      // The same list object is read and written back, so the approval statuses set in place on
      // its route transactions are what gets stored.
      List<InvoiceAdjustmentsTableObject> initialObjectList = getObjectsList();
      List<RouteTransaction> rtList = getRouteTransactionsByNrValue9(changedLine, initialObjectList);
      // All grouped transactions are recorded, not just the edited row, because the helper has
      // already copied the approval status onto each of them.
      approveRejectRTChanged.addAll(rtList);
      setValuesChanged(true);
      setObjectsList(initialObjectList);
   }

   /**
    * Return the route transactions having the same Nr Value 9 number
    */
   private static List<RouteTransaction> getRouteTransactionsByNrValue9(InvoiceAdjustmentsTableObject changedLine, List<InvoiceAdjustmentsTableObject> initialObjectList)
   {
      RouteTransaction routeTransaction = changedLine.getRt();
      // A missing route transaction turns every key into -1, which fails the grouping test below
      // and falls to the single-item branch.
      long routeTransNrValue9 = routeTransaction != null ? routeTransaction.getNumberValue9() : -1;
      int approvalStatus = routeTransaction != null ? routeTransaction.getApprovalStatus() : -1;
      long routeTransTypeID = routeTransaction != null ? routeTransaction.getRouteTransactionType().getID() : -1;

      List<RouteTransaction> rtList = new ArrayList<RouteTransaction>();
      // Grouping applies only to rows with a positive number value 9 and a type ID above 702. For
      // example, editing a type 704 row with number value 9 of 55 and status 1 sets status 1 on
      // every row with 55 except those of type 703, and the edited row is among them.
      if (routeTransNrValue9 > 0 && routeTransTypeID > 702)
      {
         boolean isReturnedAdjust = routeTransTypeID == 704;
         rtList.addAll(initialObjectList.stream()
            .filter(ia -> ia.getRt().getNumberValue9() == routeTransNrValue9 && (!isReturnedAdjust || ia.getRt().getRouteTransactionType().getID() != 703))
            // for Returned Adjust route transactions, don't update Zero Adjust route transactions having the same Nr Value 9 number
            .map(ia -> ia.getRt())
            .collect(Collectors.toList()));
         // The edited row's status is copied onto the whole group, which changes the route
         // transactions held by the table rows directly.
         rtList.forEach(r -> r.setApprovalStatus(approvalStatus));
      }
      else
      {
         // Outside a group, only the edited transaction is returned and no other row's status is
         // touched.
         rtList.add(routeTransaction);
      }

      return rtList;
   }

   public Set<RouteTransaction> getApproveRejectRTChanged()
   {
      return approveRejectRTChanged;
   }

   public String getValueToDisplay(double value)
   {
      // Zero shows as an empty cell, and other values get two decimals with grouping; for example,
      // 1234.5 becomes 1,234.50 with English number symbols.
      DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
      return ((value == 0.0) ? "" : decimalFormat.format(value));
   }

   public String formatLongInScreen(long value)
   {
      return RouteCheckInUtils.formatLongInScreen(value);
   }

   public static String formatLongInScreenWithBlank(InvoiceAdjustmentsTableObject invAdjObj, String columnName)
   {
      // A cell marked blank in the row's map shows nothing, whatever its value.
      if (Boolean.TRUE.equals(invAdjObj.getGridInvAdjCellBlankMap().get(columnName)))
      {
         return "";
      }
      switch (columnName)
      {
         case "colPrebilledBilledQty":
            // Quantities are cut to whole numbers, so 3.7 shows as 3, and zero shows as 0 instead
            // of 0.0.
            return invAdjObj.getPrebilledBilledQty() == 0.0 ? "0" : String.valueOf((long) invAdjObj.getPrebilledBilledQty());
         case "colNewBilledQty":
            return invAdjObj.getNewBilledQty() == 0.0 ? "0" : String.valueOf((long) invAdjObj.getNewBilledQty());
         case "colPrebilledAmount":
            // The amount keeps its decimals in plain double form; for example, 12.5 shows as 12.5.
            return invAdjObj.getPrebilledAmount() == 0.0 ? "0" : String.valueOf(invAdjObj.getPrebilledAmount());
         case "colPrebilledDeliveredQty":
            return invAdjObj.getPrebilledDeliveredQty() == 0.0 ? "0" : String.valueOf((long) invAdjObj.getPrebilledDeliveredQty());
         case "colNewDeliveredQty":
            return invAdjObj.getNewDeliveredQty() == 0.0 ? "0" : String.valueOf((long) invAdjObj.getNewDeliveredQty());
         default:
            break;
      }
      // Any column name not listed above gives an empty string.
      return "";
   }

   public boolean isCustomerCmsDisabled()
   {
      // The customer control is disabled when ABSCollectionsUtils reports the customer list empty.
      return ABSCollectionsUtils.isEmpty(customerList);
   }

   /**
    * Calculate a specific class for each row in order to highlight the related rows
    * with the invoice lines
    * <pre>
    * In a chain of line adjustments, the original route transaction and the later
    * adjustments made on top of it are highlighted with different colors
    * </pre>
    * @param changedLine
    */
   public String calculateRowClass(InvoiceAdjustmentsTableObject changedLine)
   {
      // Default value is no class because no color is set for each row
      if (Utils.getProxy().hasModule(ABSModules.AUSCUSTOM))
      {
         return "";
      }

      RouteTransaction rt = changedLine.getRt();
      // Rows without a route transaction get no class.
      if (rt == null)
      {
         return "";
      }
      // Number value 10 equal to 707 takes precedence over the grouping checks below and gives the
      // full credit class.
      if (rt.getNumberValue10() == 707)
      {
         return "fullCreditBlueColor";
      }

      List<RouteTransaction> rtList = getRouteTransactionWithTheirAdjustmentsList(rt);
      // A transaction is a child when its group holds one with a lower ID. For example, with IDs
      // 10, 12 and 15 in one group, 12 and 15 are children and 10 goes on to the parent check.
      boolean isChild = rtList.stream().anyMatch(routeTransaction -> routeTransaction.getID() < rt.getID());

      if (isChild)
      {
         // Route transaction is a child, then highlight it with water color
         return "waterBlueColor";
      }
      // Reached only by the lowest ID of its group, so a group of more than one marks its first
      // transaction as parent.
      if (rtList.size() > 1)
      {
         // Route transaction is a parent, then highlight it with sky color
         return "daySkyBlueColor";
      }

      // A lone transaction with no invoice line, or with a line whose ID is -1, gets its own
      // highlight; one with any other line ID gets none.
      return rt.getInvoiceLine() != null && rt.getInvoiceLine().getID() != -1 ? "" : "artyClickSkyBlueColor";
   }

   /**
    * Return the route transactions and their adjustments based on the route transaction number value 9
    * Route transactions with Nr Value 9 greater than 0 are route contributed
    * @param rt
    */
   public List<RouteTransaction> getRouteTransactionWithTheirAdjustmentsList(RouteTransaction rt)
   {
      long routeTransNrValue9 = rt.getNumberValue9();
      List<RouteTransaction> rtList = new ArrayList<RouteTransaction>();
      // The group is found by scanning every row currently in the table, so the result includes rt
      // itself when it is one of those rows and never holds transactions that are not loaded.
      List<InvoiceAdjustmentsTableObject> initialObjectList = getObjectsList();
      if (routeTransNrValue9 > 0)
      {
         rtList.addAll(initialObjectList.stream().filter(ia -> ia.getRt().getNumberValue9() == routeTransNrValue9).map(ia -> ia.getRt()).collect(Collectors.toList()));
      }
      else
      {
         // If nr Value 9 number is not greater than 0 then only one route transaction which is not route contributed
         rtList.add(rt);
      }
      return rtList;
   }
}
