-- The tables that VoucherDAO reads and updates, with the columns its queries use.
CREATE TABLE IF NOT EXISTS org_chart (
    org_chart_id INT PRIMARY KEY,
    org_name VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS ticket_return_invoice_master (
    ticket_return_invoice_mast_id INT PRIMARY KEY,
    voucher_type VARCHAR(10),
    voucher_number VARCHAR(50),
    issue_to_unit INT,
    issue_to_unit_type_id INT,
    issue_from_unit INT,
    issue_from_unit_type_id INT,
    indent_number VARCHAR(50),
    current_status VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS ticket_return_invoice_details (
    ticket_return_invoice_mast_id INT,
    ticket_inventory_mst_id INT,
    ticket_inventory_det_id INT
);

CREATE TABLE IF NOT EXISTS ticket_inventory_master (
    ticket_inventory_mst_id INT PRIMARY KEY,
    denomination_key VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS ticket_inventory_details (
    ticket_inventory_det_id INT PRIMARY KEY,
    ticket_inventory_mst_id INT,
    denomination_type_manual_id INT,
    ticket_type_manual_id INT,
    denomination_key VARCHAR(50),
    opening_number INT,
    closing_number INT,
    number_of_passes INT,
    number_of_books INT,
    value DECIMAL(12,2),
    pass_day INT,
    partial_book VARCHAR(10),
    status VARCHAR(20),
    current_status VARCHAR(20),
    updated_date DATETIME
);

CREATE TABLE IF NOT EXISTS denomination_type_manual (
    denomination_type_manual_id INT PRIMARY KEY,
    denomination_type_manual DECIMAL(10,2)
);

CREATE TABLE IF NOT EXISTS ticket_type_manual (
    ticket_type_manual_id INT PRIMARY KEY,
    ticket_type_manual_name VARCHAR(100)
);
