package cn.dorlerio.icarbox;

/**
 * Refreshes the contact list only while tab 1 is showing.
 */
class ContactRefreshRunnable implements Runnable {
    final ContactSortTask owner;

    ContactRefreshRunnable(ContactSortTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.activity.currentTab == 1) {
            owner.owner.activity.addressListFragment.refresh();
        }
    }
}
